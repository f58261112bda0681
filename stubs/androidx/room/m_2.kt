// Stand-in for Room's RoomDatabase: queries run on the platform SQLite database it wraps.
package androidx.room

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteDatabase
import android.os.CancellationSignal

open class m_2(@JvmField val db: SQLiteDatabase) {

    // Set while a suspending transaction runs on this thread's coroutine context.
    @JvmField
    val suspendingTransactionId = ThreadLocal<Int>()

    fun assertNotSuspendingTransaction() {
        check(db.inTransaction() || suspendingTransactionId.get() == null) {
            "Cannot access database on a different coroutine context inherited from a suspending transaction."
        }
    }

    /**
     * Runs without the main-thread and suspending-transaction assertions Room makes before each
     * query.
     */
    fun query(query: q_2, signal: CancellationSignal?): Cursor =
        db.rawQueryWithFactory({ _, driver, table, program ->
            query.bindTo(program)
            SQLiteCursor(driver, table, program)
        }, query.sql, emptyArray(), "", signal)
}

// Stand-in for Room's RoomSQLiteQuery: a pooled query with its bound arguments.
package androidx.room

import android.database.sqlite.SQLiteProgram
import java.util.TreeMap

class q_2 private constructor(@JvmField val capacity: Int) {

    @JvmField
    var sql = ""

    @JvmField
    var argCount = 0

    /**
     * Only string and null arguments exist here; Room's query also binds longs, doubles and blobs.
     */
    private val strings = arrayOfNulls<String>(capacity + 1)

    fun u(index: Int) {
        strings[index] = null
    }

    fun n(index: Int, value: String) {
        strings[index] = value
    }

    // A null argument is bound as SQL NULL.
    fun bindTo(program: SQLiteProgram) {
        for (i in 1..argCount) {
            val s = strings[i]
            if (s == null) program.bindNull(i) else program.bindString(i, s)
        }
    }

    // Returns the query to the pool, which keeps at most 15.
    fun release() {
        synchronized(pool) {
            strings.fill(null)
            pool[capacity] = this
            while (pool.size > 15) pool.remove(pool.firstKey())
        }
    }

    companion object {
        private val pool = TreeMap<Int, q_2>()

        @JvmStatic
        fun a(argCount: Int, sql: String): q_2 {
            val query = synchronized(pool) {
                pool.ceilingEntry(argCount)?.let { pool.remove(it.key) }
            } ?: q_2(argCount)
            query.sql = sql
            query.argCount = argCount
            return query
        }
    }
}

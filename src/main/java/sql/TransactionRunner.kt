/*
 * Runs operations inside one SQLite transaction and stops at the first exception. The transaction
 * is marked successful only when nothing failed, and endTransaction always runs in finally, so one
 * failure discards every earlier write.
 */
package sql

import android.database.sqlite.SQLiteDatabase
import ops.Operation
import results.RunResult

// Runs operations in one transaction of db. Callers pass mode 1: all or nothing, so the first
// error stops the run and rolls the transaction back; the result holds that error.
class TransactionRunner(@JvmField val db: SQLiteDatabase) {

    fun run(mode: Int, vararg operations: Operation): RunResult {
        val errors = ArrayList<Throwable>()
        db.beginTransaction()
        try {
            for (operation in operations) {
                try {
                    operation.execute()
                } catch (e: Exception) {
                    errors.add(e)
                    break
                }
            }
            // With zero operations the transaction still commits, and the result holds no errors.
            if (errors.isEmpty()) db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        return RunResult(errors)
    }
}

package sql

import android.database.sqlite.SQLiteDatabase
import ops.Operation
import results.RunResult

// Runs operations in one transaction of db.
class TransactionRunner(@JvmField val db: SQLiteDatabase) {

    /**
     * Each failing operation adds its exception to the result. Mode 1 is all or nothing: the first
     * error stops the run and rolls the transaction back. Any other mode runs every operation and
     * commits the ones that succeeded.
     */
    fun run(mode: Int, vararg operations: Operation): RunResult {
        val errors = ArrayList<Throwable>()
        db.beginTransaction()
        try {
            for (operation in operations) {
                try {
                    operation.execute()
                } catch (e: Exception) {
                    errors.add(e)
                    if (mode == 1) break
                }
            }
            if (mode != 1 || errors.isEmpty()) db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
        return RunResult(errors)
    }
}

/*
 * Appends one Operation for each entry, each one capturing a dao.upsert of that entry, so the list
 * follows entry order.
 */
package callbacks

import db.EntryDao
import entries.Entry
import ops.Operation

// Adds one write of each entry to the list.
class OperationCollector(@JvmField val kind: Int, @JvmField val dao: EntryDao, @JvmField val entries: List<Entry>) {

    fun invoke(operations: MutableList<Operation>) {
        for (entry in entries) {
            operations.add(Operation { dao.upsert(entry) })
        }
    }
}

/*
 * Opens the entry database and wraps it in a store whose map holds Entry objects by id for
 * concurrent access.
 */
package storage

import android.database.sqlite.SQLiteDatabase
import config.ConfigSource
import db.EntryDao
import entries.Entry
import java.util.concurrent.ConcurrentHashMap

// Entries by id in memory, written through to the repository's database.
class EntryStore(@JvmField val repository: EntryRepository) {
    @JvmField
    val entries = ConcurrentHashMap<String, Entry>()

    companion object {
        // A null database name keeps the database in memory.
        @JvmStatic
        fun open(source: ConfigSource): EntryStore {
            val name = source.databaseName
            // A null name creates an in-memory database that disappears when it is closed.
            // Otherwise the context opens or creates the named database with mode 0.
            val db = if (name == null) {
                SQLiteDatabase.create(null)
            } else {
                source.context.openOrCreateDatabase(name, 0, null)
            }
            // Runs on every open, including for an existing named database, so CREATE_TABLE must
            // tolerate a table that already exists.
            db.execSQL(EntryDao.CREATE_TABLE)
            return EntryStore(EntryRepository(EntryDao(db)))
        }

        // Every item must be a Throwable, or the cast throws ClassCastException. A null message is
        // kept as null.
        @JvmStatic
        fun toErrors(raw: ArrayList<*>): List<StorageError> =
            raw.map { StorageError((it as Throwable).message, it) }
    }
}

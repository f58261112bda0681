/*
 * Writes Entry rows into one SQLite table keyed by id; CREATE_TABLE has to have run on db before
 * upsert, which otherwise throws.
 */
package db

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import entries.Entry
import sql.TransactionRunner

// Writes entries to the entries table of db.
class EntryDao(@JvmField val db: SQLiteDatabase) {
    @JvmField
    val runner = TransactionRunner(db)

    // Replaces the row with the same id; throws on a storage error.
    fun upsert(entry: Entry) {
        val values = ContentValues()
        values.put("id", entry.getId())
        values.put("data", entry.getData())
        // REPLACE first removes any row with the same id, so writing id x twice leaves one row
        // holding the later data.
        db.replaceOrThrow(TABLE, null, values)
    }

    companion object {
        const val TABLE = "entries"
        const val CREATE_TABLE = "CREATE TABLE IF NOT EXISTS $TABLE (id TEXT PRIMARY KEY NOT NULL, data TEXT NOT NULL)"
    }
}

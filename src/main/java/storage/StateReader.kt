package storage

import android.database.sqlite.SQLiteDatabase

// Reads stored state from db.
class StateReader(@JvmField val db: SQLiteDatabase)

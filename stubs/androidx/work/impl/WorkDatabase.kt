// Stand-in for WorkManager's WorkDatabase.
package androidx.work.impl

import android.database.sqlite.SQLiteDatabase

open class WorkDatabase(db: SQLiteDatabase) : androidx.room.m_2(db)

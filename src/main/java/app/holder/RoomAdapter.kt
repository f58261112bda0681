package app.holder

import androidx.room.m_2

// An insertion statement on one database.
class RoomAdapter(db: m_2, kind: Int) : RoomStatement(db, kind)

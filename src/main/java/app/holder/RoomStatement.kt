package app.holder

import androidx.room.m_2

// A statement shared on one database; kind picks which one.
open class RoomStatement(@JvmField val db: m_2, @JvmField val kind: Int)

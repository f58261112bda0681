package app.utils

import java.io.Serializable

// Identifies a media session by the app that owns it.
class SessionToken(@JvmField val uid: Int, @JvmField val packageName: String) : Serializable

package config

import android.content.Context

// Where settings are stored: the database file name in context, or null for memory only.
class ConfigSource(@JvmField val context: Context, @JvmField val databaseName: String?)

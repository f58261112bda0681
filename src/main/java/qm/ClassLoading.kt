package qm

object c_2 {
    // Null when the loader has no class of that name.
    @JvmStatic
    fun P(loader: ClassLoader, name: String): Class<*>? = try {
        Class.forName(name, false, loader)
    } catch (e: ClassNotFoundException) {
        null
    }
}

object i_2 {
    @JvmStatic
    fun f(klass: Class<*>) = app.util.SharedHelpers.run { klass.readClassMetadata() }
}

/*
 * tryLoadClass passes false, so the class is not initialized when loaded; KotlinBinaryClasses
 * reads a class's metadata through shared helpers.
 */
package qm

object ClassLoading {
    // Null when the loader has no class of that name.
    @JvmStatic
    fun tryLoadClass(loader: ClassLoader, name: String): Class<*>? = try {
        Class.forName(name, false, loader)
    } catch (e: ClassNotFoundException) {
        null
    }
}

object KotlinBinaryClasses {
    @JvmStatic
    fun fromClass(klass: Class<*>) = app.util.SharedHelpers.run { klass.readClassMetadata() }
}

/*
 * Builds annotation readers for methods keyed by signature, and holds an atomic counter.
 */
package loading

import app.holder.MethodAnnotationReader
import binary.MemberSignature
import names.Name
import java.util.concurrent.atomic.AtomicInteger

/**
 * For a method get with descriptor (I)Ljava/lang/Object; the key is "get(I)Ljava/lang/Object;".
 */
class MemberVisitor(@JvmField val loader: Any?, @JvmField val memberAnnotations: Any?, propertyConstants: Any?) {
    // A method is keyed by its name followed by its JVM descriptor.
    fun visitMethod(name: Name, desc: String) = MethodAnnotationReader(this, MemberSignature(name.asString() + desc))
}

class IdCounter {
    /**
     * Threads can increment it without a lock.
     */
    @JvmField val counter = AtomicInteger()
}

/*
 * Wraps reflected Java classes and fields as annotation owners, exposing their declared
 * annotations as lists.
 */
package ao

import naming.QualifiedName

class ReflectJavaClass(@JvmField val klass: Class<*>) : lo.AnnotationsOwner {
    override fun annotations() = klass.declaredAnnotations.toList()
    /**
     * Nested class names use dots, so Outer$Inner becomes Outer.Inner.
     */
    fun fqName() = QualifiedName(klass.name.replace('$', '.'))
}

class ReflectJavaField(@JvmField val field: java.lang.reflect.Field) : lo.AnnotationsOwner {
    override fun annotations() = field.declaredAnnotations.toList()
}

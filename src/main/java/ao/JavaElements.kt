package ao

import naming.QualifiedName

class n_2(@JvmField val klass: Class<*>) : lo.AnnotationsOwner {
    override fun annotations() = klass.declaredAnnotations.toList()
    fun c() = QualifiedName(klass.name.replace('$', '.'))
}

class t_2(@JvmField val field: java.lang.reflect.Field) : lo.AnnotationsOwner {
    override fun annotations() = field.declaredAnnotations.toList()
}

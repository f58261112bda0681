package ho

import descriptors.ClassDescriptor
import descriptors.ModuleDescriptor
import descriptors.PackageFragmentDescriptor
import names.ClassId
import resolution.QualifierReader
import sources.SourceElement
import xk.LazyResolverContext

class a_2(
    loader: ClassLoader,
    @JvmField val x: Any? = cp.a_2(emptyMap()),
    @JvmField val qualifierReader: QualifierReader = QualifierReader(emptySet()),
    @JvmField val module: ModuleDescriptor? = null
) {
    @JvmField val a = kp.l_2()
    @JvmField val b = ClassFinder(loader)
    @JvmField val c = ClassFinder(loader)
    @JvmField val d = DescriptorResolver(this)
    @JvmField val t = d
    @JvmField val j = SourceElement
}

class ClassFinder(@JvmField val c: ClassLoader) {
    // A class with Kotlin metadata, loaded by its binary name.
    fun a(classId: ClassId, version: to.MetadataVersion): mo.m_2? {
        val name = (if (classId.g().d()) "" else classId.g().b() + ".") + classId.h().b().replace('.', '$')
        return qm.c_2.P(c, name)?.let { qm.i_2.f(it) }?.let { mo.m_2(it, 4) }
    }
}

class DescriptorResolver(@JvmField val components: a_2) {
    // The header of a class that carries metadata, or null.
    fun f(kotlinClass: zn.KotlinClass): Any? = kotlinClass.header.takeIf { it.data != null }

    fun c() = components

    // A class descriptor for the id, kept in the module once made.
    fun a(classId: ClassId, data: Any): ClassDescriptor {
        val make = {
            jp.i_2(LazyResolverContext(components), PackageFragmentDescriptor(components.module, classId.g()), classId.h().shortName(), 1, emptyList())
        }
        return components.module?.classes?.getOrPut(classId, make) ?: make()
    }
}

class LazyAnnotations(c: LazyResolverContext, @JvmField val owner: lo.AnnotationsOwner, areDeclarationAnnotations: Boolean) :
    annotations.Annotations {
    override fun iterator(): Iterator<vn.AnnotationDescriptor> = owner.annotations().map { io.f_2(it) }.iterator()
}

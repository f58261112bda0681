/*
 * Wires together the services a descriptor resolver needs: one storage manager, two class finders
 * over the same loader, and a DescriptorResolver that points back at the components. ClassFinder
 * turns a ClassId into a JVM binary name and loads it. DescriptorResolver makes class descriptors
 * and caches them in the module when there is one. LazyAnnotations exposes an owner's annotations
 * as descriptors.
 */
package ho

import descriptors.ClassDescriptor
import descriptors.ModuleDescriptor
import descriptors.PackageFragmentDescriptor
import names.ClassId
import resolution.QualifierReader
import sources.SourceElement
import xk.LazyResolverContext

class ResolverComponents(
    loader: ClassLoader,
    @JvmField val generatedClasses: Any? = cp.GeneratedNestedClasses(emptyMap()),
    @JvmField val qualifierReader: QualifierReader = QualifierReader(emptySet()),
    @JvmField val module: ModuleDescriptor? = null
) {
    @JvmField val storageManager = kp.StorageManager()
    @JvmField val javaClassFinder = ClassFinder(loader)
    @JvmField val kotlinClassFinder = ClassFinder(loader)
    /**
     * Receives this while construction is still running; sourceElementFactory is not yet assigned
     * then, so the resolver's constructor must not read it.
     */
    @JvmField val descriptorResolver = DescriptorResolver(this)
    @JvmField val sourceElementFactory = SourceElement
}

class ClassFinder(@JvmField val classLoader: ClassLoader) {
    // A class with Kotlin metadata, loaded by its binary name.
    fun findKotlinClass(classId: ClassId, version: to.MetadataVersion): mo.FoundClass? {
        // Binary names separate nested classes with '$'. Package a.b with relative name
        // Outer.Inner gives "a.b.Outer$Inner", and the root package gives just "Outer$Inner".
        val name = (if (classId.packageFqName.isRoot()) "" else classId.packageFqName.asString() + ".") + classId.relativeClassName.asString().replace('.', '$')
        // Either step may give null, and then the result is null.
        return qm.ClassLoading.tryLoadClass(classLoader, name)?.let { qm.KotlinBinaryClasses.fromClass(it) }?.let { mo.FoundClass(it, 4) }
    }
}

class DescriptorResolver(@JvmField val components: ResolverComponents) {
    // The header of a class that carries metadata, or null.
    fun readClassData(kotlinClass: zn.KotlinClass): Any? = kotlinClass.header.takeIf { it.data != null }

    // A class descriptor for the id, kept in the module once made.
    fun resolveClass(classId: ClassId, data: Any): ClassDescriptor {
        // A lambda, so that a descriptor already cached for the id is returned without making a
        // new one.
        val make = {
            jp.DeserializedClassDescriptor(LazyResolverContext(components), PackageFragmentDescriptor(components.module, classId.packageFqName), classId.relativeClassName.shortName(), 1, emptyList())
        }
        // With a module, getOrPut stores the first descriptor per ClassId and returns that one
        // afterwards; without a module, every call makes a fresh descriptor.
        return components.module?.classes?.getOrPut(classId, make) ?: make()
    }
}

class LazyAnnotations(c: LazyResolverContext, @JvmField val owner: lo.AnnotationsOwner, areDeclarationAnnotations: Boolean) :
    annotations.Annotations {
    /**
     * Each iteration wraps every owner annotation in a new JavaAnnotationDescriptor.
     */
    override fun iterator(): Iterator<vn.AnnotationDescriptor> = owner.annotations().map { io.JavaAnnotationDescriptor(it) }.iterator()
}

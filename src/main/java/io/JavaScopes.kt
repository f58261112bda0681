/*
 * Builds descriptors for Java classes through reflection on java.lang.Class. JavaClassDescriptor
 * picks its kind by checking isAnnotation before isInterface, because annotation types are
 * interfaces too. It also describes its superclass recursively and installs a JavaMemberScope over
 * the class. The scope groups declared methods by name and adds same-named functions from
 * supertype scopes. It also offers name sets, evaluated on demand, for nested classes, generated
 * classes and enum entries. The remaining classes are plain holders for lookup requests and
 * results.
 */
package io

import descriptors.ClassDescriptor
import descriptors.DeclarationDescriptor
import descriptors.FunctionDescriptor
import descriptors.PackageFragmentDescriptor
import names.Name
import naming.QualifiedName
import sources.SourceElement
import xk.LazyResolverContext

// The members of a Java class read through reflection.
class JavaMemberScope(@JvmField val context: LazyResolverContext, @JvmField val ownerDescriptor: ClassDescriptor, @JvmField val jClass: ao.ReflectJavaClass) : ep.MemberScope {
    /**
     * Computed once, on first use. Overloads share a name and so land in one list, in the order
     * declaredMethods returns them, which reflection does not fix.
     */
    private val declared by lazy {
        jClass.klass.declaredMethods.map { FunctionDescriptor(ownerDescriptor, Name(it.name)) }.groupBy { it.name }
    }

    /**
     * These are functions, so each call rereads the class and builds a new set.
     */
    @JvmField val nestedClassNames: () -> Set<Name> = { jClass.klass.declaredClasses.mapTo(LinkedHashSet()) { Name(it.simpleName) } }
    /**
     * The casts assume the context holds ResolverComponents whose generatedClasses is a
     * GeneratedNestedClasses; otherwise the call throws ClassCastException.
     */
    @JvmField val generatedClassNames: () -> Set<Name> = { ((context.components as ho.ResolverComponents).generatedClasses as cp.GeneratedNestedClasses).nested.keys }
    /**
     * Only fields flagged as enum constants count, so other static fields of an enum are left out.
     */
    @JvmField val enumEntries: () -> Map<Name, ao.ReflectJavaField> = {
        jClass.klass.declaredFields.filter { it.isEnumConstant }.associate { Name(it.name) to ao.ReflectJavaField(it) }
    }

    fun functionNames() = declared.keys
    /**
     * Declared functions come first, then each supertype's matches in supertype order. Supertype
     * scopes recurse through their own supertypes.
     */
    override fun functions(name: Name) = declaredFunctions(this, name) + supertypeFunctions(this, name)

    /**
     * supertypeFunctions skips supertypes whose constructor does not lead to a ClassDescriptor, so
     * those add nothing.
     */
    companion object {
        // Empty list when no declared method has this name.
        @JvmStatic
        fun declaredFunctions(scope: JavaMemberScope, name: Name): List<FunctionDescriptor> = scope.declared[name] ?: emptyList()

        // Functions of the name in the supertypes' scopes.
        @JvmStatic
        fun supertypeFunctions(scope: JavaMemberScope, name: Name): List<FunctionDescriptor> = scope.ownerDescriptor.ctor.supertypes()
            .mapNotNull { it.ctor.descriptor as? ClassDescriptor }
            .flatMap { it.unsubstitutedMemberScope().functions(name) }
    }
}

// A class descriptor for a Java class; kinds follow the class: interface 2, enum 3, annotation 5, else 1.
class JavaClassDescriptor(context: LazyResolverContext, owner: DeclarationDescriptor, @JvmField val jClass: ao.ReflectJavaClass, additional: Any?) :
    ClassDescriptor(
        owner, Name(jClass.klass.simpleName), ho.LazyAnnotations(context, jClass, false), SourceElement(jClass),
        with(jClass.klass) { if (isAnnotation) 5 else if (isInterface) 2 else if (isEnum) 3 else 1 },
        emptyList(),
        listOfNotNull(jClass.klass.superclass?.takeIf { it != Any::class.java }?.let { superclass ->
            val module = (owner as? PackageFragmentDescriptor)?.module
            // Object is dropped as a supertype, so a class extending it directly, or an interface
            // with a null superclass, gets none. Otherwise the superclass is described in the same
            // way, walking up the chain, inside a new fragment for its package. A class with no
            // package gets the empty name. The module comes from the owner only when the owner is
            // a package fragment, and is null otherwise.
            JavaClassDescriptor(context, PackageFragmentDescriptor(module, QualifiedName(superclass.`package`?.name ?: "")), ao.ReflectJavaClass(superclass), null).defaultType()
        })
    ) {
    init {
        // Assigned in init, after the ClassDescriptor constructor has finished.
        scope = JavaMemberScope(context, this, jClass)
    }
}

// An annotation read from a Java element; isFreshlySupportedTypeUseAnnotation marks a type-use annotation that is newly supported.
class JavaAnnotationDescriptor(annotation: Annotation, @JvmField val isFreshlySupportedTypeUseAnnotation: Boolean = false) : vn.AnnotationDescriptor(annotation)

/**
 * Each invoke reads the scope again. Function names come from the cached declared map, while
 * nested names are rebuilt on every call.
 */
class ScopeNames(@JvmField val scope: JavaMemberScope, @JvmField val kind: Int) : () -> Any? {
    // Kind 2 gives the function names, others the nested class names.
    override fun invoke(): Any? = if (kind == 2) scope.functionNames() else scope.nestedClassNames()
}

// A class asked of a package by name; javaClass is the Java class when the caller has it already.
class ClassLookupRequest(@JvmField val name: Name, @JvmField val javaClass: ao.ReflectJavaClass?)

// The results of looking a class up among the Kotlin classes: descriptor is the one found.
class KotlinClassFound(@JvmField val descriptor: Any?)

object KotlinClassNotFound

object SyntheticKotlinClass

// Finds the classes of a package by name.
class JavaPackageScope(@JvmField val context: LazyResolverContext, @JvmField val packageFragment: PackageFragmentDescriptor)

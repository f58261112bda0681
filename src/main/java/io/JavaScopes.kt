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
class p_2(@JvmField val c: LazyResolverContext, @JvmField val n: ClassDescriptor, @JvmField val jClass: ao.n_2) : ep.MemberScope {
    private val declared by lazy {
        jClass.klass.declaredMethods.map { FunctionDescriptor(n, Name(it.name)) }.groupBy { it.name }
    }

    @JvmField val r: () -> Set<Name> = { jClass.klass.declaredClasses.mapTo(LinkedHashSet()) { Name(it.simpleName) } }
    @JvmField val s: () -> Set<Name> = { ((c.components as ho.ResolverComponents).generatedClasses as cp.GeneratedNestedClasses).nested.keys }
    @JvmField val t: () -> Map<Name, ao.t_2> = {
        jClass.klass.declaredFields.filter { it.isEnumConstant }.associate { Name(it.name) to ao.t_2(it) }
    }

    fun functionNames() = declared.keys
    override fun functions(name: Name) = v(this, name) + w(this, name)

    companion object {
        @JvmStatic
        fun v(scope: p_2, name: Name): List<FunctionDescriptor> = scope.declared[name] ?: emptyList()

        // Functions of the name in the supertypes' scopes.
        @JvmStatic
        fun w(scope: p_2, name: Name): List<FunctionDescriptor> = scope.n.ctor.supertypes()
            .mapNotNull { it.ctor.descriptor as? ClassDescriptor }
            .flatMap { it.unsubstitutedMemberScope().functions(name) }
    }
}

typealias JavaMemberScope = p_2

// A class descriptor for a Java class; kinds follow the class: interface 2, enum 3, annotation 5, else 1.
class j(context: LazyResolverContext, owner: DeclarationDescriptor, @JvmField val jClass: ao.n_2, additional: Any?) :
    ClassDescriptor(
        owner, Name(jClass.klass.simpleName), ho.LazyAnnotations(context, jClass, false), SourceElement(jClass),
        with(jClass.klass) { if (isAnnotation) 5 else if (isInterface) 2 else if (isEnum) 3 else 1 },
        emptyList(),
        listOfNotNull(jClass.klass.superclass?.takeIf { it != Any::class.java }?.let { superclass ->
            val module = (owner as? PackageFragmentDescriptor)?.module
            j(context, PackageFragmentDescriptor(module, QualifiedName(superclass.`package`?.name ?: "")), ao.n_2(superclass), null).defaultType()
        })
    ) {
    init {
        scope = p_2(context, this, jClass)
    }
}

// An annotation read from a Java element; g marks a type-use annotation that is newly supported.
class f_2(annotation: Annotation, @JvmField val g: Boolean = false) : vn.b_2(annotation)

class o_2(@JvmField val a: p_2, @JvmField val kind: Int) : () -> Any? {
    // Kind 2 gives the function names, others the nested class names.
    override fun invoke(): Any? = if (kind == 2) a.functionNames() else a.r()
}

class s_2(@JvmField val a: Name, @JvmField val b: ao.n_2?)

class t_2(@JvmField val c: Any?)

object u_2 {
    val c get() = this
}

object v_2 {
    val c get() = this
}

class w_2(@JvmField val b: LazyResolverContext, @JvmField val o: PackageFragmentDescriptor)

/*
 * Represents types as a constructor with projected arguments and a nullability flag, and adds
 * substitution, star projections and lazily refined types. Supertype resolution goes through a
 * Supertypes holder: supertypes() fills the holder with the declared list, passes it to a dispatch
 * lambda, and reads back what the lambda stored as resolved.
 */
package types

import annotations.Annotations
import descriptors.DeclarationDescriptor
import descriptors.TypeParameterNode
import javatypes.ErasureOptions
import kotlin.reflect.KVariance

open class TypeNode(
    @JvmField val ctor: TypeConstructorBase,
    @JvmField val args: List<ProjectionNode> = emptyList(),
    @JvmField val annotations: Annotations = Annotations.EMPTY,
    @JvmField val nullable: Boolean = false
) {
    fun arguments() = args
    fun typeConstructor() = ctor
    fun v0() = ctor

    /**
     * Annotations take no part, so a type equals its annotated copy; constructors compare with
     * their own equals.
     */
    override fun equals(other: Any?) = other is TypeNode && other.ctor == ctor && other.args == args && other.nullable == nullable
    /**
     * Nullability is left out of the hash, which still agrees with equals because equal types
     * share constructor and arguments.
     */
    override fun hashCode() = ctor.hashCode() * 31 + args.hashCode()
    /**
     * For a nullable constructor Map with two arguments, this gives Map<…, …>? with the arguments
     * joined by comma and space; a type with no arguments gets no brackets.
     */
    override fun toString() = ctor.toString() + (if (args.isEmpty()) "" else args.joinToString(", ", "<", ">")) + (if (nullable) "?" else "")

    companion object {
        // The error type has no descriptor, parameters or supertypes, and its debug name carries
        // the text so that toString shows it.
        @JvmStatic
        fun error(text: String) = TypeNode(TypeConstructorBase(null, emptyList(), emptyList(), null, "[Error type: $text]"))
    }
}

typealias KotlinType = TypeNode

open class TypeConstructorBase(
    @JvmField val descriptor: DeclarationDescriptor?,
    @JvmField val parameters: List<TypeParameterNode>,
    @JvmField val declared: Collection<TypeNode>,
    @JvmField var defaultType: TypeNode? = null,
    private val debugName: String? = null
) {
    fun declarationDescriptor() = descriptor
    fun g() = descriptor

    // True when a declared supertype is this constructor itself.
    fun loopChecker() = declared.any { it.ctor === this }
    open fun defaultSupertype() = defaultType
    /**
     * Every element must be a TypeNode or the cast throws; elements built on this very constructor
     * are dropped.
     */
    fun processSupertypes(list: List<*>) = list.filter { (it as TypeNode).ctor !== this }

    @Suppress("UNCHECKED_CAST")
    fun supertypes(): List<TypeNode> {
        // A fresh holder is made on every call, so nothing is cached between calls.
        val supertypes = Supertypes(declared)
        app.dispatch.DispatchLambda(this, 4).invoke(supertypes)
        // The dispatch lambda must leave a list in resolved, since the cast to a non-null list
        // fails on null; element types are not checked.
        return supertypes.resolved as List<TypeNode>
    }

    override fun toString() = debugName ?: descriptor?.name?.asString() ?: "?"
}

/**
 * Carries the declared supertypes into the dispatch lambda and the resolved list back out.
 */
class Supertypes(@JvmField val declared: Collection<TypeNode>) {
    @JvmField var resolved: List<*>? = null
}

// A type argument; a null variance is a star projection.
class ProjectionNode(@JvmField val type: TypeNode?, @JvmField val variance: KVariance? = KVariance.INVARIANT) {
    override fun equals(other: Any?) = other is ProjectionNode && other.type == type && other.variance == variance
    /**
     * Kotlin's nullable hashCode gives 0 for null, so a star projection with no type hashes to 0 *
     * 3 + 0 = 0.
     */
    override fun hashCode() = type.hashCode() * 3 + variance.hashCode()
    override fun toString() = app.dispatch.DispatchLambda(null, 1).invoke(this) as String
}

data class ErasureRequest(@JvmField val parameter: TypeParameterNode, @JvmField val options: ErasureOptions)

/**
 * approximate is only a constructor parameter and is not stored.
 */
class MapSubstitution(@JvmField val map: Map<TypeConstructorBase, ProjectionNode>, approximate: Boolean)

class Substitutor(@JvmField val substitution: MapSubstitution) {
    // A type whose constructor is mapped becomes the mapped type; an argument whose type is mapped
    // takes the mapped projection whole, and other arguments are substituted in turn.
    fun substitute(type: TypeNode): TypeNode {
        val mapped = substitution.map[type.ctor]
        // The mapped type comes back as stored, without the original's nullability or annotations;
        // a star entry with a null type leaves the type unchanged.
        if (mapped != null) return mapped.type ?: type
        // A type without arguments needs no rebuild, so the same instance is returned.
        if (type.args.isEmpty()) return type
        // Star arguments stay as they are. With T mapped to an out Int projection, List<T> becomes
        // List<out Int> because the whole projection is taken, while an argument such as List<T>
        // recurses and keeps its own variance.
        val args = type.args.map {
            if (it.type == null) it else substitution.map[it.type.ctor] ?: ProjectionNode(substitute(it.type), it.variance)
        }
        // A new node is built whenever arguments exist, even when none of them changed.
        return TypeNode(type.ctor, args, type.annotations, type.nullable)
    }

    companion object {
        @JvmStatic
        fun create(substitution: MapSubstitution) = Substitutor(substitution)
    }
}

object StarProjections {
    /**
     * The first upper bound becomes the projection's type, or the options' default type when there
     * are no bounds; the null variance marks the projection as a star.
     */
    @JvmStatic
    fun starProjection(parameter: TypeParameterNode, options: ErasureOptions) =
        ProjectionNode(parameter.upperBounds.firstOrNull() ?: options.defaultType, null)
}

// A type refined lazily against a module's classes.
class RefinableType(private val storage: kp.StorageManager, @JvmField val type: TypeNode) {
    /**
     * Each call builds a new lazy value bound to this storage, with the refiner call inside its
     * lambda.
     */
    fun refine(refiner: refinement.Refiner) = kp.LazyValue(storage) { refiner.refine(type) }
}

object TypeDebug {
    /**
     * Appends the KClass that the reflection factory returns for the Java class, and returns the
     * same builder for chaining.
     */
    @JvmStatic
    fun appendClassName(factory: kotlin.jvm.internal.ReflectionFactory, type: Class<*>, builder: StringBuilder): StringBuilder =
        builder.append(factory.getOrCreateKotlinClass(type))
}

/*
 * Core declaration model. Every descriptor has a reassignable owner, a name, annotations and a
 * source element, and DescriptorHelpers walks that chain of owners for names and modules.
 * Callables carry receivers, parameters, return type, modality and visibility as mutable fields
 * that initialize or setType fill after construction, so a descriptor from create stays incomplete
 * until then. Classes and type parameters each build a TypeConstructorBase from their own list of
 * supertypes or bounds, and the visitor and copy-builder interfaces are contracts with no
 * implementation here.
 */
package descriptors

import annotations.Annotations
import descriptorimpl.PropertyGetterDescriptor
import descriptorimpl.PropertySetterDescriptor
import descriptorimpl.ReceiverDescriptor
import descriptorimpl.ValueParameterDescriptor
import jvmdescriptors.Visibility
import names.ClassId
import names.Name
import naming.QualifiedName
import rn.BuiltInTypes
import sources.SourceElement
import types.ProjectionNode
import types.TypeConstructorBase
import types.TypeNode
import kotlin.reflect.KVariance

abstract class DeclarationDescriptor(
    @JvmField var owner: DeclarationDescriptor?,
    @JvmField val name: Name,
    @JvmField val annotations: Annotations,
    @JvmField val sourceElement: SourceElement
) {
    /**
     * containingDeclaration and c are plain getters for owner and sourceElement.
     */
    fun containingDeclaration() = owner
    fun c() = sourceElement
    /**
     * Uses the runtime class's simple name, so subclasses print as themselves, followed by the
     * name.
     */
    override fun toString() = javaClass.simpleName + " " + name
}

// Kinds are 1 declaration, 2 fake override, 3 delegation, 4 synthesized; modality 1 final to 4 abstract.
open class CallableMember(
    owner: DeclarationDescriptor?, name: Name, annotations: Annotations, source: SourceElement, @JvmField val kind: Int
) : DeclarationDescriptor(owner, name, annotations, source) {
    @JvmField var extensionReceiver: ReceiverDescriptor? = null
    @JvmField var dispatchReceiver: ReceiverDescriptor? = null
    @JvmField var parameters: List<ValueParameterDescriptor> = emptyList()
    @JvmField var returnType: TypeNode? = null
    /**
     * Until initialize or a subclass sets them, a callable is final (1) and public, with no
     * receivers, parameters or return type.
     */
    @JvmField var modality = 1
    @JvmField var visibility = Visibility.PUBLIC

    fun valueParameters() = parameters
    fun getExtensionReceiver() = extensionReceiver
    fun getDispatchReceiver() = dispatchReceiver
    /**
     * k returns the modality code.
     */
    fun k() = modality
}

open class FunctionDescriptor(
    owner: DeclarationDescriptor?, name: Name, annotations: Annotations = Annotations.EMPTY,
    source: SourceElement = SourceElement.NO_SOURCE, kind: Int = 1
) : CallableMember(owner, name, annotations, source, kind) {
    /**
     * Overwrites receivers, parameters, return type, modality and visibility in one step and
     * returns this, so creation and setup can chain.
     */
    fun initialize(
        extension: ReceiverDescriptor?, dispatch: ReceiverDescriptor?, context: List<Any?>, typeParams: List<Any?>,
        valueParams: List<ValueParameterDescriptor>, returns: TypeNode?, modality: Int, visibility: Visibility
    ): FunctionDescriptor {
        extensionReceiver = extension
        dispatchReceiver = dispatch
        parameters = valueParams
        returnType = returns
        this.modality = modality
        this.visibility = visibility
        return this
    }

    companion object {
        /**
         * Uses empty annotations; kind is one of the callable kind codes above.
         */
        @JvmStatic
        fun create(owner: DeclarationDescriptor, name: Name, kind: Int, source: SourceElement) =
            FunctionDescriptor(owner, name, Annotations.EMPTY, source, kind)
    }
}

/**
 * A constructor is a function named rn.ReservedNames.CONSTRUCTOR and owned by its class, with the
 * default kind 1 and no return type until initialize runs.
 */
class ConstructorDescriptor(owner: ClassDescriptor) : FunctionDescriptor(owner, rn.ReservedNames.CONSTRUCTOR)

class PropertyDescriptor(
    owner: DeclarationDescriptor?, modality: Int, visibility: Visibility, private val mutable: Boolean,
    name: Name, kind: Int, source: SourceElement
) : CallableMember(owner, name, Annotations.EMPTY, source, kind) {
    @JvmField var getter: PropertyGetterDescriptor? = null

    init {
        this.modality = modality
        this.visibility = visibility
    }

    /**
     * Throws NullPointerException until setType or another assignment of returnType has run.
     */
    val type: TypeNode get() = returnType!!

    fun isVar() = mutable

    fun initialize(getter: PropertyGetterDescriptor?, setter: PropertySetterDescriptor?, backingField: Any?, delegateField: Any?) {
        this.getter = getter
    }

    /**
     * Accessors built before this call keep the return type they copied at construction.
     */
    fun setType(type: TypeNode, typeParams: List<Any?>, dispatch: ReceiverDescriptor?, extension: ReceiverDescriptor?, context: List<Any?>) {
        returnType = type
        dispatchReceiver = dispatch
        extensionReceiver = extension
    }

    companion object {
        @JvmStatic
        fun create(owner: DeclarationDescriptor, modality: Int, visibility: Visibility, isVar: Boolean, name: Name, kind: Int, source: SourceElement) =
            PropertyDescriptor(owner, modality, visibility, isVar, name, kind, source)
    }
}

// Class kinds: 1 class, 2 interface, 3 enum class, 4 enum entry, 5 annotation class, 6 object.
open class ClassDescriptor(
    owner: DeclarationDescriptor?, name: Name, annotations: Annotations = Annotations.EMPTY,
    source: SourceElement = SourceElement.NO_SOURCE, @JvmField val kind: Int = 1,
    @JvmField val m: List<TypeParameterNode> = emptyList(), supertypes: Collection<TypeNode> = emptyList(),
    @JvmField val isValue: Boolean = false
) : DeclarationDescriptor(owner, name, annotations, source) {
    /**
     * A new ArrayList copy of the supertypes argument, which ctor is built from.
     */
    @JvmField val supertypeList = ArrayList(supertypes)
    @JvmField val ctor = TypeConstructorBase(this, m, supertypeList)
    @JvmField var scope: ep.MemberScope = ep.MemberScopes.EMPTY

    /**
     * Each type parameter in m becomes an argument of its own default type, so a class Box with
     * parameter T gives Box<T>.
     */
    fun defaultType() = TypeNode(ctor, m.map { ProjectionNode(it.defaultType()) })
    /**
     * Builds a new receiver descriptor on every call, owned by the class and typed by defaultType.
     */
    fun thisAsReceiverParameter() = ReceiverDescriptor(this, fp.ReceiverValue(this, defaultType()), null)
    open fun unsubstitutedMemberScope() = scope
}

/**
 * findClass checks the classes registry first; a missing id in a package whose name starts with
 * kotlin, such as kotlin.collections or kotlinx.foo, is tried on builtIns, and any other missing
 * id gives null.
 */
open class ModuleDescriptor(
    name: Name, @JvmField val storageManager: kp.StorageManager = kp.StorageManager(), @JvmField val builtIns: BuiltInTypes = BuiltInTypes()
) : DeclarationDescriptor(null, name, Annotations.EMPTY, SourceElement.NO_SOURCE) {
    @JvmField val classes = HashMap<ClassId, ClassDescriptor>()

    init {
        // The first module built with a given BuiltInTypes becomes its module; a later module
        // sharing it leaves that link alone.
        if (builtIns.module == null) builtIns.module = this
    }

    fun builtIns() = builtIns

    // Registered classes first, then the built-in classes of the kotlin packages.
    fun findClass(classId: ClassId) = classes[classId]
        ?: if (classId.packageFqName.asString().startsWith("kotlin")) builtIns.classFor(classId.asSingleFqName()) else null
}

/**
 * g is the full package name: its last segment becomes this descriptor's name, and the module
 * becomes its owner.
 */
open class PackageFragmentDescriptor(@JvmField val module: ModuleDescriptor?, @JvmField val g: QualifiedName) :
    DeclarationDescriptor(module, g.shortName(), Annotations.EMPTY, SourceElement.NO_SOURCE) {
    val fqName get() = g
}

class TypeAliasDescriptor(owner: DeclarationDescriptor?, name: Name) :
    DeclarationDescriptor(owner, name, Annotations.EMPTY, SourceElement.NO_SOURCE)

class TypeParameterNode(
    owner: DeclarationDescriptor?, name: Name, @JvmField val index: Int, @JvmField val variance: KVariance,
    bounds: List<TypeNode> = emptyList()
) : DeclarationDescriptor(owner, name, Annotations.EMPTY, SourceElement.NO_SOURCE) {
    /**
     * Bounds are copied into a mutable list that can grow after construction; UpperBounds.collect
     * walks this list when it meets a base type's own parameter.
     */
    @JvmField val upperBounds: MutableList<TypeNode> = ArrayList(bounds)
    private val ctor = TypeConstructorBase(this, emptyList(), upperBounds)

    fun typeConstructor() = ctor
    /**
     * A type of this parameter's constructor, with no arguments.
     */
    fun defaultType() = TypeNode(ctor)
    fun original() = this

    // The variance as a 1-based code: 1 invariant, 2 in, 3 out.
    fun t() = variance.ordinal + 1
}

/**
 * Alternative names for the class, module and package-view descriptors.
 */
typealias ClassNode = ClassDescriptor
typealias ModuleNode = ModuleDescriptor
typealias PackageViewDescriptor = descriptorimpl.LazyPackageView

/**
 * One visit method for each descriptor kind, each taking an untyped data value and returning a
 * result; only visitPackageView takes data first.
 */
interface DescriptorVisitor {
    fun visitPackageView(data: Any?, descriptor: PackageViewDescriptor): Any?
    fun visitModule(descriptor: ModuleDescriptor, data: Any?): Any?
    fun visitPropertyGetter(descriptor: PropertyGetterDescriptor, data: Any?): Any?
    fun visitTypeParameter(descriptor: TypeParameterNode, data: Any?): Any?
    fun visitValueParameter(descriptor: ValueParameterDescriptor, data: Any?): Any?
    fun visitPackageFragment(descriptor: PackageFragmentDescriptor, data: Any?): Any?
    fun visitReceiver(descriptor: ReceiverDescriptor, data: Any?): Any?
    fun visitFunction(descriptor: FunctionDescriptor, data: Any?): Any?
    fun visitProperty(descriptor: PropertyDescriptor, data: Any?): Any?
    fun visitConstructor(descriptor: ConstructorDescriptor, data: Any?): Any?
    fun visitTypeAlias(descriptor: TypeAliasDescriptor, data: Any?): Any?
    fun visitPropertySetter(descriptor: PropertySetterDescriptor, data: Any?): Any?
    fun visitClass(descriptor: ClassDescriptor, data: Any?): Any?
}

/**
 * Fluent copy settings: each setter returns the builder, and build yields the FunctionDescriptor.
 */
interface CopyBuilder {
    fun setModality(modality: Int): CopyBuilder
    fun markSignatureChanged(): CopyBuilder
    fun markHidden(): CopyBuilder
    fun keepSourceElement(): CopyBuilder
    fun setValueParameters(parameters: List<*>): CopyBuilder
    fun build(): FunctionDescriptor
    fun setOwner(owner: DeclarationDescriptor): CopyBuilder
    fun setVisibility(visibility: Visibility): CopyBuilder
    fun setKind(kind: Int): CopyBuilder
    fun setReceiver(receiver: ReceiverDescriptor): CopyBuilder
    fun dropOriginal(): CopyBuilder
    fun setAdditionalAnnotations(additionalAnnotations: Annotations): CopyBuilder
    fun hideFromResolution(): CopyBuilder
    fun setReturnType(type: TypeNode): CopyBuilder
    fun setName(name: Name): CopyBuilder
    fun keepOverrides(): CopyBuilder
    fun retainOriginal(): CopyBuilder
}

/*
 * Accessor, receiver, parameter and package-view descriptors built on the base descriptor types.
 * Getter and setter share PropertyAccessor, which names them <get-x> or <set-x> after property x,
 * places them in the property's owner, sets the given modality and visibility, and copies the
 * property's return type.
 */
package descriptorimpl

import annotations.Annotations
import descriptors.DeclarationDescriptor
import descriptors.FunctionDescriptor
import descriptors.ModuleDescriptor
import descriptors.PropertyDescriptor
import jvmdescriptors.Visibility
import names.Name
import naming.QualifiedName
import sources.SourceElement
import types.TypeNode

abstract class PropertyAccessor(
    @JvmField val property: PropertyDescriptor, annotations: Annotations, modality: Int, visibility: Visibility,
    kind: Int, source: SourceElement, prefix: String
) : FunctionDescriptor(property.owner, Name("<$prefix-${property.name}>"), annotations, source, kind) {
    init {
        this.modality = modality
        this.visibility = visibility
        // Read only once here: if the property has no type yet, this stays null, and a later
        // setType on the property does not reach the accessor until the getter's initialize runs.
        returnType = property.returnType
    }
}

class PropertyGetterDescriptor(
    property: PropertyDescriptor, annotations: Annotations, modality: Int, visibility: Visibility, isDefault: Boolean,
    isExternal: Boolean, isInline: Boolean, kind: Int, original: Any?, source: SourceElement
) : PropertyAccessor(property, annotations, modality, visibility, kind, source, "get") {
    // A null type falls back to the property's own type.
    fun initialize(type: TypeNode?) {
        // For example, initialize(null) after the property's setType to Int gives the getter Int.
        returnType = type ?: property.returnType
    }
}

class PropertySetterDescriptor(
    property: PropertyDescriptor, annotations: Annotations, modality: Int, visibility: Visibility, isDefault: Boolean,
    isExternal: Boolean, isInline: Boolean, kind: Int, original: Any?, source: SourceElement
) : PropertyAccessor(property, annotations, modality, visibility, kind, source, "set") {
    var parameter: ValueParameterDescriptor? = null
        set(value) {
            // Also rewrites parameters: one element for a parameter, and an empty list for null.
            field = value
            parameters = listOfNotNull(value)
        }

    companion object {
        @JvmStatic
        fun createSetterParameter(setter: PropertySetterDescriptor, type: TypeNode, annotations: Annotations) = ValueParameterDescriptor(
            setter, null, 0, annotations, Name("<set-?>"), type, false, false, false, null, setter.c()
        )
    }
}

class ReceiverDescriptor(owner: DeclarationDescriptor, @JvmField val value: fp.ReceiverValue, annotations: Annotations?, name: Name = Name("<this>")) :
    DeclarationDescriptor(owner, name, annotations ?: Annotations.EMPTY, SourceElement.NO_SOURCE) {
    /**
     * Read through the receiver value on every access.
     */
    val type get() = value.type
}

class ValueParameterDescriptor(
    owner: DeclarationDescriptor, original: Any?, @JvmField val index: Int, annotations: Annotations,
    name: Name, @JvmField val type: TypeNode, private val hasDefault: Boolean, @JvmField val isCrossinline: Boolean,
    @JvmField val isNoinline: Boolean, @JvmField val varargElementType: TypeNode?, source: SourceElement
) : DeclarationDescriptor(owner, name, annotations, source) {
    fun getName() = name
    fun getAnnotations() = annotations
    /**
     * Java-style accessors over the base fields; declaresDefaultValue reports the hasDefault flag
     * given at construction.
     */
    fun declaresDefaultValue() = hasDefault
    fun source() = sourceElement
}

// One package of a module.
class LazyPackageView(module: ModuleDescriptor, @JvmField val fqName: QualifiedName, storage: kp.StorageManager) :
    DeclarationDescriptor(module, fqName.shortName(), Annotations.EMPTY, SourceElement.NO_SOURCE)

/**
 * Alternative names; ModuleImpl names the base ModuleDescriptor itself.
 */
typealias ValueParameterImpl = ValueParameterDescriptor
typealias ValueParameterNode = ValueParameterDescriptor
typealias ModuleImpl = ModuleDescriptor

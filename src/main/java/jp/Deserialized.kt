/*
 * Descriptors backed by deferred data. DeserializedAnnotations computes its list once through a
 * LazyValue on the given storage manager. DeserializedClassDescriptor has no annotations and no
 * source, and wraps its enum entries.
 */
package jp

import annotations.Annotations
import descriptors.DeclarationDescriptor
import names.Name
import xk.LazyResolverContext

// Annotations computed on first use.
class DeserializedAnnotations(storage: kp.StorageManager, computation: () -> Any?) : Annotations {
    private val value = kp.LazyValue(storage, computation)

    /**
     * The computation must yield a List of AnnotationDescriptor, or iteration fails with
     * ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun iterator() = (value() as List<vn.AnnotationDescriptor>).iterator()
}

// A class read from metadata.
class DeserializedClassDescriptor(@JvmField val context: LazyResolverContext, owner: DeclarationDescriptor?, name: Name, kind: Int, enumEntries: List<po.EnumEntryDeclaration>) :
    descriptors.ClassDescriptor(owner, name, Annotations.EMPTY, sources.SourceElement.NO_SOURCE, kind) {
    /**
     * Built after the superclass constructor, with this descriptor as owner.
     */
    @JvmField val enumEntries = f6.EnumEntryClasses(this, enumEntries)
}

package jp

import annotations.Annotations
import descriptors.DeclarationDescriptor
import names.Name
import xk.LazyResolverContext

// Annotations computed on first use.
class a_2(storage: kp.l_2, computation: () -> Any?) : Annotations {
    private val value = kp.i_2(storage, computation)

    @Suppress("UNCHECKED_CAST")
    override fun iterator() = (value() as List<vn.AnnotationDescriptor>).iterator()
}

// A class read from metadata; n is its resolution context.
class i_2(@JvmField val n: LazyResolverContext, owner: DeclarationDescriptor?, name: Name, kind: Int, enumEntries: List<po.t_2>) :
    descriptors.ClassDescriptor(owner, name, Annotations.a, sources.SourceElement.a, kind) {
    @JvmField val enumEntries = f6.n_2(this, enumEntries)
}

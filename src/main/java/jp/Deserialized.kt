package jp

import annotations.Annotations
import descriptors.DeclarationDescriptor
import names.Name
import xk.LazyResolverContext

// Annotations computed on first use.
class a_2(storage: kp.StorageManager, computation: () -> Any?) : Annotations {
    private val value = kp.LazyValue(storage, computation)

    @Suppress("UNCHECKED_CAST")
    override fun iterator() = (value() as List<vn.b_2>).iterator()
}

// A class read from metadata; n is its resolution context.
class i_2(@JvmField val n: LazyResolverContext, owner: DeclarationDescriptor?, name: Name, kind: Int, enumEntries: List<po.t_2>) :
    descriptors.ClassDescriptor(owner, name, Annotations.a, sources.SourceElement.a, kind) {
    @JvmField val enumEntries = f6.n_2(this, enumEntries)
}

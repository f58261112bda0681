package f6

import names.Name

// An enum's entries by name; d lazily holds the enum's member names.
class n_2(owner: jp.i_2, entries: List<po.t_2>) {
    @JvmField val b = entries.associateByTo(LinkedHashMap<Name, po.t_2>()) { it.name }
    @JvmField val d = kp.LazyValue((owner.n.components as ho.ResolverComponents).storageManager) { (owner.unsubstitutedMemberScope() as? io.JavaMemberScope)?.functionNames() ?: emptySet<Name>() }
    @JvmField val c = app.binding.DispatchLambda(22, this, owner)
}

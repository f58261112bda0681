/*
 * Indexes an enum's entry declarations by name in declaration order; a later entry with the same
 * name replaces the earlier one in its place. enumMemberNames falls back to an empty set when the
 * member scope is not a JavaMemberScope.
 */
package f6

import names.Name

// An enum's entries by name; enumMemberNames lazily holds the enum's member names, entryClass makes an entry's class.
class EnumEntryClasses(owner: jp.DeserializedClassDescriptor, entries: List<po.EnumEntryDeclaration>) {
    @JvmField val declarations = entries.associateByTo(LinkedHashMap<Name, po.EnumEntryDeclaration>()) { it.name }
    @JvmField val enumMemberNames = kp.LazyValue((owner.context.components as ho.ResolverComponents).storageManager) { (owner.unsubstitutedMemberScope() as? io.JavaMemberScope)?.functionNames() ?: emptySet<Name>() }
    @JvmField val entryClass = app.binding.DispatchLambda(22, this, owner)
}

/*
 * Looks functions up by name across scopes. EMPTY always answers with an empty list, and
 * ChainedScope joins each scope's answers in array order, keeping duplicates.
 */
package ep

import descriptors.FunctionDescriptor
import names.Name

interface MemberScope {
    fun functions(name: Name): Collection<FunctionDescriptor>
}

object MemberScopes {
    @JvmField
    val EMPTY: MemberScope = object : MemberScope {
        override fun functions(name: Name) = emptyList<FunctionDescriptor>()
    }
}

class ChainedScope(debugName: String, @JvmField val scopes: Array<MemberScope>) : MemberScope {
    override fun functions(name: Name) = scopes.flatMap { it.functions(name) }
}

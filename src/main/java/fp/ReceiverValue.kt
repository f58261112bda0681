package fp

import descriptors.DeclarationDescriptor
import names.Name
import types.TypeNode

class a_2(@JvmField val container: DeclarationDescriptor, @JvmField val type: TypeNode, @JvmField val name: Name? = null)

typealias b_2 = a_2

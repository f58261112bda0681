package fp

import descriptors.DeclarationDescriptor
import names.Name
import types.TypeNode

class a_2(container: DeclarationDescriptor, @JvmField val type: TypeNode, name: Name? = null)

typealias b_2 = a_2

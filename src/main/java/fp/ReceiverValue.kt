/*
 * Wraps a declaration's receiver type, exposed as a public type field.
 */
package fp

import descriptors.DeclarationDescriptor
import names.Name
import types.TypeNode

class ReceiverValue(container: DeclarationDescriptor, @JvmField val type: TypeNode, name: Name? = null)

/*
 * Bundles a type, its qualifiers and an optional type parameter.
 */
package qualifiers

import descriptors.TypeParameterNode

class QualifiedType(@JvmField val type: Any?, @JvmField val qualifiers: Any?, @JvmField val parameter: TypeParameterNode?)

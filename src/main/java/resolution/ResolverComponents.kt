/*
 * A non-set old counts as empty; e.g. old {A}, annotations named B and C, and known {B} give {A,
 * B}.
 */
package resolution

import annotations.Annotations
import naming.QualifiedName

typealias ResolverComponents = ho.ResolverComponents

// Reads the qualifier annotations it knows from a type's annotations and adds them to the outer ones.
class QualifierReader(@JvmField val known: Set<QualifiedName>) {
    fun extract(old: Any?, annotations: Annotations): Set<Any?> =
        (old as? Set<*> ?: emptySet<Any?>()) + annotations.map { it.fqName }.filter { it in known }
}

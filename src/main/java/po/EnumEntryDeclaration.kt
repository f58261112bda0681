/*
 * An enum entry's name with its annotations, which are empty unless given.
 */
package po

import names.Name

class EnumEntryDeclaration(@JvmField val name: Name, @JvmField val annotations: List<vn.AnnotationDescriptor> = emptyList())

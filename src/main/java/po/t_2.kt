package po

import names.Name

class t_2(@JvmField val name: Name, @JvmField val annotations: List<vn.AnnotationDescriptor> = emptyList())

package q7

import descriptors.ModuleDescriptor
import names.ClassId

object m_2 {
    @JvmStatic
    fun p(module: ModuleDescriptor, classId: ClassId) = module.findClass(classId)
}

typealias y1_2 = support.AnnotationArguments

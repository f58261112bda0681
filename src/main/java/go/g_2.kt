package go

// An annotation that may come from an external annotations file rather than the class.
class g_2(annotation: Annotation) : vn.AnnotationDescriptor(annotation)

package go

// An annotation that may come from an external annotations file rather than the class.
class PossiblyExternalAnnotation(annotation: Annotation) : vn.AnnotationDescriptor(annotation)

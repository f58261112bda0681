package runtime

class RuntimeAnnotationSource(@JvmField val annotation: Annotation) : sources.SourceElement(annotation)

class RuntimeClassHandle(@JvmField val klass: Class<*>)

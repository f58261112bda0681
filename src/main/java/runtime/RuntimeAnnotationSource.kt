/*
 * Wraps a runtime annotation as a source element, and a Class as a handle.
 */
package runtime

class RuntimeAnnotationSource(annotation: Annotation) : sources.SourceElement(annotation)

class RuntimeClassHandle(@JvmField val klass: Class<*>)

/*
 * Lists its Java annotations on request.
 */
package lo

interface AnnotationsOwner {
    fun annotations(): List<Annotation>
}

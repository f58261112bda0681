/*
 * ClassReference names any KClass, whatever its type argument.
 */
package reflection

typealias ClassReference = kotlin.reflect.KClass<*>

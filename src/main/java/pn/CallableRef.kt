/*
 * For an instance method the declaring class comes first, e.g. String.substring(int) gives String
 * and then int; static methods and constructors keep only their own parameter types.
 */
package pn

import java.lang.reflect.Executable
import java.lang.reflect.Method
import java.lang.reflect.Modifier

// A caller of a method or constructor; an instance method takes its receiver first.
class CallableRef(member: Executable) {
    val parameterTypes: List<Class<*>> =
        (if (member is Method && !Modifier.isStatic(member.modifiers)) listOf(member.declaringClass) else emptyList()) +
            member.parameterTypes
}

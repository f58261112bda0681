/*
 * typeName lowercases the constant and then capitalises it: INT gives Int, and BOOLEAN gives
 * Boolean.
 */
package builtins

import names.Name

enum class PrimitiveKind {
    BOOLEAN, CHAR, BYTE, SHORT, INT, FLOAT, LONG, DOUBLE;

    fun typeName() = Name(name.lowercase().replaceFirstChar { it.uppercaseChar() })
}

typealias ArrayKind = PrimitiveKind

package app.dispatch3

import org.json.JSONObject
import wb.EvaluationContext

// Evaluates "@{...}" templates: literals, variables, dict fields (a.b), function calls and
// the usual arithmetic, comparison, logic and ternary operators.
class ExpressionEvaluator(@JvmField val context: Any?, @JvmField val kind: Int) {

    // Names of the variables read are added to usedNames.
    fun evaluate(raw: String, usedNames: MutableSet<String>): Any? {
        val parts = ArrayList<Any?>()
        var pos = 0
        while (pos < raw.length) {
            val start = raw.indexOf("@{", pos)
            if (start < 0) {
                parts.add(raw.substring(pos))
                break
            }
            if (start > pos) parts.add(raw.substring(pos, start))
            val parser = Parser(raw, start + 2, usedNames)
            parts.add(parser.expression())
            parser.skipSpaces()
            if (parser.peek() != '}') throw IllegalArgumentException("Expected '}' at ${parser.pos} in '$raw'")
            pos = parser.pos + 1
        }
        return if (parts.size == 1) parts[0] else parts.joinToString("") { it.toString() }
    }

    private inner class Parser(val s: String, var pos: Int, val usedNames: MutableSet<String>) {
        private val ctx get() = context as EvaluationContext

        fun peek(): Char = if (pos < s.length) s[pos] else '\u0000'

        fun skipSpaces() {
            while (pos < s.length && s[pos].isWhitespace()) pos++
        }

        private fun take(op: String): Boolean {
            skipSpaces()
            if (!s.startsWith(op, pos)) return false
            // "=" alone, "<" before "=" and "!" before "=" belong to longer operators.
            val next = s.getOrNull(pos + op.length)
            if ((op == "<" || op == ">" || op == "!") && next == '=') return false
            pos += op.length
            return true
        }

        fun expression(): Any? {
            val condition = binary(0)
            if (!take("?")) return condition
            val a = expression()
            if (!take(":")) error("Expected ':'")
            val b = expression()
            return if (condition as Boolean) a else b
        }

        private val levels = listOf(listOf("||"), listOf("&&"), listOf("==", "!="), listOf("<=", ">=", "<", ">"), listOf("+", "-"), listOf("*", "/", "%"))

        private fun binary(level: Int): Any? {
            if (level == levels.size) return unary()
            var left = binary(level + 1)
            while (true) {
                val op = levels[level].firstOrNull { take(it) } ?: return left
                left = apply(op, left, binary(level + 1))
            }
        }

        private fun unary(): Any? = when {
            take("!") -> !(unary() as Boolean)
            take("-") -> when (val v = unary()) {
                is Long -> -v
                is Double -> -v
                else -> error("Can't negate $v")
            }
            else -> primary()
        }

        private fun primary(): Any? {
            skipSpaces()
            val c = peek()
            var value: Any? = when {
                c == '(' -> {
                    pos++
                    expression().also { if (!take(")")) error("Expected ')'") }
                }
                c == '\'' -> {
                    val end = s.indexOf('\'', pos + 1)
                    if (end < 0) error("Unterminated string")
                    s.substring(pos + 1, end).also { pos = end + 1 }
                }
                c.isDigit() -> {
                    val start = pos
                    while (pos < s.length && (s[pos].isDigit() || s[pos] == '.')) pos++
                    val text = s.substring(start, pos)
                    if ('.' in text) text.toDouble() else text.toLong()
                }
                c.isLetter() || c == '_' -> {
                    val name = identifier()
                    when {
                        name == "true" -> true
                        name == "false" -> false
                        take("(") -> {
                            val args = ArrayList<Any?>()
                            if (!take(")")) {
                                do args.add(expression()) while (take(","))
                                if (!take(")")) error("Expected ')'")
                            }
                            ctx.functionProvider.call(name, args)
                        }
                        else -> {
                            usedNames.add(name)
                            val variable = ctx.variableController.get(name) ?: error("Variable '$name' is missing")
                            variable.value()
                        }
                    }
                }
                else -> error("Unexpected '$c'")
            }
            while (peek() == '.' && s.getOrNull(pos + 1)?.isLetter() == true) {
                pos++
                val key = identifier()
                val dict = value as? JSONObject ?: error("'$key' read from a non-dict value")
                value = if (dict.has(key)) dict.get(key) else {
                    ctx.warningSender.send(s, "Missing property '$key'")
                    null
                }
            }
            return value
        }

        private fun identifier(): String {
            val start = pos
            while (pos < s.length && (s[pos].isLetterOrDigit() || s[pos] == '_')) pos++
            return s.substring(start, pos)
        }

        private fun error(message: String): Nothing = throw IllegalArgumentException("$message in '$s'")

        private fun apply(op: String, a: Any?, b: Any?): Any? = when (op) {
            "||" -> a as Boolean || b as Boolean
            "&&" -> a as Boolean && b as Boolean
            "==" -> a == b || (a is Number && b is Number && a.toDouble() == b.toDouble())
            "!=" -> !(a == b || (a is Number && b is Number && a.toDouble() == b.toDouble()))
            "+" -> if (a is String || b is String) "$a$b" else arithmetic(op, a, b)
            "<", ">", "<=", ">=" -> {
                val cmp = if (a is String && b is String) a.compareTo(b) else (a as Number).toDouble().compareTo((b as Number).toDouble())
                when (op) {
                    "<" -> cmp < 0
                    ">" -> cmp > 0
                    "<=" -> cmp <= 0
                    else -> cmp >= 0
                }
            }
            else -> arithmetic(op, a, b)
        }

        private fun arithmetic(op: String, a: Any?, b: Any?): Any {
            if (a !is Number || b !is Number) error("Operator '$op' needs numbers, got $a and $b")
            if (a is Long && b is Long) {
                if ((op == "/" || op == "%") && b == 0L) error("Division by zero")
                return when (op) { "+" -> a + b; "-" -> a - b; "*" -> a * b; "/" -> a / b; else -> a % b }
            }
            val x = a.toDouble()
            val y = b.toDouble()
            return when (op) { "+" -> x + y; "-" -> x - y; "*" -> x * y; "/" -> x / y; else -> x % y }
        }
    }
}

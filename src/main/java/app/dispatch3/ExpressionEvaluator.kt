/*
 * evaluate walks the string, keeping literal text as it is and handing each @{...} body to a fresh
 * Parser. The parser reads a name, then a call's arguments if any, then any .key lookups.
 */
package app.dispatch3

import org.json.JSONObject
import wb.EvaluationContext

// Evaluates "@{...}" templates: variables, dict fields (a.b) and function calls.
class ExpressionEvaluator(@JvmField val context: Any?, kind: Int) {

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
            // start + 2 skips past the @{ opener.
            val parser = Parser(raw, start + 2, usedNames)
            parts.add(parser.value())
            // A body must end at the brace, so @{a b} fails after reading a.
            if (!parser.take("}")) parser.error("Expected '}'")
            pos = parser.pos
        }
        // A string that is one whole template, such as @{n}, keeps the value's own type.
        // Surrounding text or a second template joins every part as a string, and a null part
        // becomes the text null.
        return if (parts.size == 1) parts[0] else parts.joinToString("")
    }

    private inner class Parser(val s: String, var pos: Int, val usedNames: MutableSet<String>) {
        private val ctx = context as EvaluationContext

        private fun skipSpaces() {
            while (pos < s.length && s[pos].isWhitespace()) pos++
        }

        fun take(token: String): Boolean {
            // Whitespace is skipped before every token, so @{ f ( a , b ) } parses.
            skipSpaces()
            if (!s.startsWith(token, pos)) return false
            pos += token.length
            return true
        }

        fun value(): Any? {
            skipSpaces()
            val name = word()
            if (name.isEmpty()) error("Expected a name at $pos")
            // A ( right after the name makes it a call. Arguments are full values, so calls and
            // lookups nest, as in f(a.b, g()), and g() gets an empty list.
            var value = if (take("(")) {
                val args = ArrayList<Any?>()
                if (!take(")")) {
                    do args.add(value()) while (take(","))
                    if (!take(")")) error("Expected ')'")
                }
                ctx.functionProvider.call(name, args)
            } else {
                // Only variables are recorded as used; function names are not.
                usedNames.add(name)
                (ctx.variableController.get(name) ?: error("Variable '$name' is missing")).value()
            }
            // Dots chain, so a.b.c reads b from a's dict and then c from that.
            while (take(".")) {
                val key = word()
                val dict = value as? JSONObject ?: error("'$key' read from a non-dict value")
                // A missing key gives null plus a warning instead of an error; a further dot would
                // then throw, because null is not a JSONObject.
                value = if (dict.has(key)) dict.get(key) else null.also { ctx.warningSender.send(s, "Missing property '$key'") }
            }
            return value
        }

        private fun word(): String {
            val start = pos
            // Letters, digits and underscore only; the result can be empty, which value rejects
            // for names.
            while (pos < s.length && (s[pos].isLetterOrDigit() || s[pos] == '_')) pos++
            return s.substring(start, pos)
        }

        fun error(message: String): Nothing = throw IllegalArgumentException("$message in '$s'")
    }
}

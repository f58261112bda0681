/*
 * Typed Setting subclasses, each holding a fixed value that getValue returns: text, a Long
 * integer, a boolean, a Double, a color or a URL.
 */
package settings

import model.Setting

class StringSetting(name: String, private val v: String) : Setting(name) {
    override fun getValue(): String = v
}

class IntegerSetting(name: String, private val v: Long) : Setting(name) {
    override fun getValue(): Long = v
}

class BooleanSetting(name: String, private val v: Boolean) : Setting(name) {
    override fun getValue(): Boolean = v
}

class NumberSetting(name: String, private val v: Double) : Setting(name) {
    override fun getValue(): Double = v
}

// The value is the color as an #AARRGGBB string.
class ColorSetting(name: String, private val color: Int) : Setting(name) {
    /**
     * %08X prints all 32 bits as eight uppercase hex digits, sign bit included. So
     * 0xFF00FF00.toInt() gives "#FF00FF00", and 0x80 gives "#00000080".
     */
    override fun getValue(): String = String.format("#%08X", color)
}

class UrlSetting(name: String, private val v: String) : Setting(name) {
    override fun getValue(): String = v
}

/*
 * Takes an emoji's text range and glyph and answers with a Boolean; getResult returns a result.
 */
package emoji

interface EmojiCallback {
    fun onEmoji(text: CharSequence, start: Int, end: Int, paint: EmojiGlyph): Boolean

    fun getResult(): Any?
}

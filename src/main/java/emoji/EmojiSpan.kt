/*
 * Wraps one EmojiGlyph, whose flags tell how that emoji is drawn.
 */
package emoji

class EmojiSpan(val glyph: EmojiGlyph)

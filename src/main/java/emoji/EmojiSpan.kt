package emoji

class EmojiSpan(@JvmField val glyph: EmojiGlyph)

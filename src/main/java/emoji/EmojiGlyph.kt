package emoji

// Bit 4 of flags asks for the system's own rendering of the emoji.
class EmojiGlyph(val flags: Int)

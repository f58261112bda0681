package zi

// Input text with the cursor position.
data class InputState(@JvmField val text: String, @JvmField val cursor: Int)

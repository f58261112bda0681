package jsonio

import com.google.gson.Strictness
import com.google.gson.stream.JsonReader
import java.io.Reader

// A JSON reader whose strictness and tokens are numbered from 1 in declaration order.
class TokenReader(reader: Reader) : JsonReader(reader) {

    // 1 lenient, 2 legacy strict, 3 strict.
    @get:JvmName("strictnessCode")
    @set:JvmName("setStrictnessCode")
    var strictness: Int
        get() = getStrictness().ordinal + 1
        set(value) {
            setStrictness(Strictness.values()[value - 1])
        }

    // 10 is the end of the document.
    fun peekToken(): Int = peek().ordinal + 1
}

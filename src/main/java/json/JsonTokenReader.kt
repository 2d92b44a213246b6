package json

import com.google.gson.stream.JsonReader
import java.io.Reader

/**
 * A streaming JSON reader that also reads a number token as the JS number it stands for.
 */
class JsonTokenReader(reader: Reader) : JsonReader(reader) {
    fun nextNumber(): Double = nextDouble()
}

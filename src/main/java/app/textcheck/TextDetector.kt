package app.textcheck

import okio.Buffer
import java.io.EOFException

/**
 * Reads up to 16 code points from the first 64 bytes and treats the buffer as text
 * unless one of them is a control character other than whitespace.
 */
fun Buffer.looksLikeText(): Boolean {
    return try {
        val preview = Buffer()
        // copyTo leaves this buffer's bytes unread, so callers can still consume them; an empty
        // buffer skips the loop and returns true.
        copyTo(preview, 0, minOf(size, 64))
        var i = 0
        while (i < 16 && !preview.exhausted()) {
            val codePoint = preview.readUtf8CodePoint()
            if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                return false
            }
            i++
        }
        true
    } catch (e: EOFException) {
        false
    }
}

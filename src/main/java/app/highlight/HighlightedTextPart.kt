/*
 * Holds one piece of text and a flag for whether it is highlighted. Equality and the hash code
 * both use the text and the flag, so parts with the same string and flag are equal.
 */
package app.highlight

class HighlightedTextPart(
    val string: String,
    val isHighlighted: Boolean,
) {
    override fun toString(): String =
        "YnabHighlightedTextPart(string=$string, isHighlighted=$isHighlighted)"

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is HighlightedTextPart) {
            return false
        }
        if (string != other.string) {
            return false
        }
        return isHighlighted == other.isHighlighted
    }

    override fun hashCode(): Int {
        var result = string.hashCode()
        result = 31 * result + isHighlighted.hashCode()
        return result
    }
}

/*
 * Collects text parts in call order, each marked highlighted or plain. build turns the parts
 * gathered so far into a HighlightedTextState.
 */
package app.highlight

class HighlightedTextBuilder {
    private val parts = mutableListOf<HighlightedTextPart>()

    fun build(): HighlightedTextState = HighlightedTextState.fromParts(parts)

    fun addHighlightedText(text: String) {
        parts += HighlightedTextPart(
            string = text,
            isHighlighted = true,
        )
    }

    fun addPlainText(text: String) {
        parts += HighlightedTextPart(
            string = text,
            isHighlighted = false,
        )
    }
}

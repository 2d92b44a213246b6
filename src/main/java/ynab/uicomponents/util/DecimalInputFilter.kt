/*
 * Cleans each edit of an amount field and remembers the last accepted value. Commas become dots,
 * and minus signs, whitespace, '+' and (when the separator is disallowed) dots are removed. Text
 * is capped at 16 characters, a leading dot gains a 0 with the cursor moved to the end, and the
 * fraction is cut to decimalPlaces. Unparseable text returns the previous value.
 */
package ynab.uicomponents.util

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

class DecimalInputFilter(private val decimalPlaces: Int, allowDecimalSeparator: Boolean) {
    private val maxLength = 16
    private val separatorPattern = if (allowDecimalSeparator) "" else "."
    private val filterRegex = "[-\u2212$separatorPattern\\s+]".toRegex()
    private var textFieldValue = TextFieldValue("")

    fun filter(input: TextFieldValue): TextFieldValue {
        var filteredText = input.text.replace(",", ".").replace(filterRegex, "").take(maxLength)
        var newTextSelection: TextRange? = null
        if (filteredText.firstOrNull() == '.') {
            filteredText = "0$filteredText"
            newTextSelection = TextRange(filteredText.length)
        }
        val decimalIndex = filteredText.indexOf('.')
        if (decimalIndex != -1) {
            // For "12.345" with 2 places, the dot index is 2 and 5 characters are kept, giving
            // "12.34".
            val length = decimalIndex + decimalPlaces + 1
            filteredText = filteredText.take(length)
        }
        // Empty input is accepted as empty text even though it does not parse.
        if (filteredText.toBigDecimalOrNull() != null || input.text.isEmpty()) {
            textFieldValue = input.copy(
                text = filteredText.trimLeadingZeros(),
                selection = newTextSelection ?: input.selection
            )
        }

        return textFieldValue
    }
}

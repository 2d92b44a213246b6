/*
 * Formats a raw decimal string typed into a Compose text field as a currency amount for display,
 * and maps cursor positions between the typed and the displayed text. filter parses the text,
 * formats it through the CurrencyFormatter, trims the fraction back to what was typed, adds the
 * currency symbol when the format asks for it, and prefixes a Unicode minus sign when not
 * positive. The offset mapping expects typed text of digits and '.' only. It treats every
 * displayed character that is neither a digit nor the decimal separator as an extra character that
 * has no typed counterpart.
 */
package ynab.uicomponents.util

import app.currency.CurrencyFormatter
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import java.math.BigDecimal

class AmountVisualTransformation(
    private val amountFormatter: CurrencyFormatter,
    private val positive: Boolean
) : VisualTransformation {
    private val decimalSeparator: Char? = amountFormatter.decimalSeparator?.first()

    private fun applyCurrencySymbol(value: String): String {
        return if (amountFormatter.currencyFormat.displaySymbol) {
            val symbol = amountFormatter.currencyFormat.currencySymbol
            if (amountFormatter.currencyFormat.symbolFirst) {
                symbol + value
            } else {
                value + symbol
            }
        } else {
            value
        }
    }

    // Cuts the formatted fraction down to the typed scale; with no typed fraction digits the
    // separator only stays while the typed text ends with '.'
    private fun restoreDecimalSeparator(
        formatted: String,
        value: BigDecimal,
        original: AnnotatedString
    ): String {
        return if (decimalSeparator != null) {
            // With decimalPlaces 2 and typed "12.5" (scale 1), a formatted "12.50" loses one
            // character and becomes "12.5". Typed "12" (scale 0) loses two and becomes "12."
            // before the separator check below.
            var result = formatted.take(formatted.length + (value.scale() - amountFormatter.decimalPlaces))
            if (value.scale() == 0) {
                if (original.text.lastOrNull() != '.') {
                    result = result.removeSuffix(decimalSeparator.toString())
                }
            }
            result
        } else {
            formatted
        }
    }

    override fun filter(text: AnnotatedString): TransformedText {
        // Non-empty text that is not a valid number makes BigDecimal throw NumberFormatException,
        // so the field's input must already be filtered.
        val amount = if (text.isEmpty()) BigDecimal.ZERO else BigDecimal(text.toString())
        val sign = if (positive) "" else "\u2212"
        val formattedAmount = sign + amount.let {
            amountFormatter.formatAmount(
                it,
                0
            ).run { restoreDecimalSeparator(this, it, text) }
                .run { applyCurrencySymbol(this) }
        }
        val annotatedFormatted =
            AnnotatedString(formattedAmount, spanStyles = text.spanStyles, text.paragraphStyles)
        val offsetMapping = AmountOffsetMapping(text.text, formattedAmount, decimalSeparator)
        return TransformedText(annotatedFormatted, offsetMapping)
    }

    private class AmountOffsetMapping(
        private val originalText: String,
        private val transformedText: String,
        private val decimalSeparator: Char?
    ) : OffsetMapping {
        /**
         * Walks the displayed text counting extra characters until offset digits have been passed,
         * so leading symbols are counted even for offset 0. For example, offset 2 in "$1,234"
         * counts '$' and ',' and maps to 4.
         */
        private fun countSeparatorsBefore(offset: Int): Int {
            var nonDigitCount = 0
            var digitCount = 0
            for (char in transformedText) {
                if (!char.isDigit() && char != decimalSeparator) {
                    nonDigitCount++
                } else {
                    digitCount++
                    if (digitCount >= offset) {
                        break
                    }
                }
            }
            return nonDigitCount
        }

        /**
         * Example: in the displayed "$1,234", offset 3 (after "$1,") drops two extra characters,
         * giving typed offset 1.
         */
        override fun transformedToOriginal(offset: Int): Int {
            // The original offset will progress slower than the transformed offset for non digit characters
            val characterOffset = transformedText.take(offset).count { !it.isDigit() && it != decimalSeparator }
            return (offset - characterOffset).coerceAtMost(originalText.length)
        }

        override fun originalToTransformed(offset: Int): Int {
            return if (originalText.isEmpty()) {
                // Default to keeping the cursor right after the zero AmountVisualTransformation uses zero as the default value for an empty original string
                transformedText.indexOf('0') + 1
            } else {
                (offset + countSeparatorsBefore(offset)).coerceAtMost(transformedText.length)
            }
        }
    }
}

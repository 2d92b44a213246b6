/*
 * Shows the typed text followed by a percent sign, and shows 0% when the text is empty. Offsets
 * map one-to-one because the only added character is at the end.
 */
package ynab.uicomponents.util

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class PercentVisualTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val formattedText = if (text.text.isEmpty()) "0" else text.text
        val annotatedFormatted =
            AnnotatedString(
                "$formattedText%",
                spanStyles = text.spanStyles,
                paragraphStyles = text.paragraphStyles
            )
        return TransformedText(annotatedFormatted, PercentOffsetMapping(text.text))
    }

    private class PercentOffsetMapping(private val originalText: String) : OffsetMapping {
        override fun transformedToOriginal(offset: Int): Int {
            // Offsets past the typed text, such as after the '%', are capped. An empty field shows
            // "0%" yet maps every offset to 0.
            return offset.coerceAtMost(originalText.length)
        }

        override fun originalToTransformed(offset: Int): Int {
            return offset
        }
    }
}

/*
 * Forwards to StyledTextRow with renamed flags: isBold feeds isPrimaryText, which picks the color
 * resource only when color is null, and isLargeFont feeds isMultiline, which lifts the one-line
 * cap.
 */
package app.ui.text

import app.keys.TextStyles
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

@Composable
fun StyledText(
    text: String,
    isBold: Boolean,
    isLargeFont: Boolean,
    modifier: Modifier = Modifier,
    color: Color? = null,
    padding: PaddingValues = PaddingValues(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
    textStyle: TextStyle = TextStyles.textStyle14Alt
) {
    // The caller's modifier passes through unchanged, and the row then adds fillMaxWidth. The
    // default padding is uneven: 16 dp at start, top and end, but 8 dp at the bottom.
    StyledTextRow(
        text = text,
        isPrimaryText = isBold,
        isMultiline = isLargeFont,
        modifier = modifier,
        color = color,
        padding = padding,
        style = textStyle
    )
}

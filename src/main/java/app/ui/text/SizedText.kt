/*
 * Wraps StyledTextRow for list-style text: it adds a 44 dp minimum height to the caller's modifier
 * and fixes the padding at 16 dp horizontal and 8 dp vertical.
 */
package app.ui.text

import app.keys.TextStyles
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.heightIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

@Composable
fun SizedStyledText(
    text: String,
    isPrimary: Boolean,
    isMultiline: Boolean,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = TextStyles.textStyle16
) {
    // The color stays null, so the row picks its color resource from isPrimary. When isMultiline
    // is false, the text is capped at one line.
    StyledTextRow(
        text = text,
        isPrimaryText = isPrimary,
        isMultiline = isMultiline,
        modifier = modifier.heightIn(min = 44.dp),
        padding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
        style = textStyle
    )
}

package ynab.uicomponents.text

import androidx.compose.foundation.layout.Box
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

/**
 * Text drawn at the largest size of [fontSizeRange] that fits: each layout that overflows its
 * space or [maxLines] shrinks the size one step, down to the range's minimum. The text sits at
 * [alignment] within the space [modifier] gives it.
 */
@Composable
fun YnabText(
    text: String,
    fontSizeRange: FontSizeRange,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontWeight: FontWeight? = null,
    maxLines: Int = Int.MAX_VALUE,
    overflow: TextOverflow = TextOverflow.Clip,
    style: TextStyle = LocalTextStyle.current,
    alignment: Alignment = Alignment.TopStart,
) = Box(modifier, contentAlignment = alignment) {
    var fontSize by remember(text, fontSizeRange) { mutableStateOf(fontSizeRange.max) }
    Text(
        text = text,
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        maxLines = maxLines,
        overflow = overflow,
        style = style,
        onTextLayout = { layout ->
            val smaller = (fontSize.value - fontSizeRange.step.value).sp
            if (layout.hasVisualOverflow && smaller >= fontSizeRange.min) fontSize = smaller
        },
    )
}

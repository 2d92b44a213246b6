/*
 * Maps a `HeaderLabelViewState` onto `StyledText`. `isPrimary` turns on bold and `isMultiline`
 * selects the large font. The caller's colour, padding and style go through unchanged, and the
 * padding defaults to 16dp on the start, end and top with 8dp below.
 */
package ynab.shared_library_ui.compose.viewstates

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.keys.TextStyles
import app.ui.text.StyledText
import ynab.sharedlibrary.v8.HeaderLabelViewState

@Composable
fun HeaderLabel(
    viewState: HeaderLabelViewState,
    modifier: Modifier = Modifier,
    color: Color? = null,
    padding: PaddingValues = PaddingValues(
        start = 16.dp,
        end = 16.dp,
        top = 16.dp,
        bottom = 8.dp,
    ),
    textStyle: TextStyle = TextStyles.getTextStyle14Alt,
) {
    StyledText(
        text = viewState.text,
        isBold = viewState.isPrimary,
        isLargeFont = viewState.isMultiline,
        modifier = modifier,
        color = color,
        padding = padding,
        textStyle = textStyle,
    )
}

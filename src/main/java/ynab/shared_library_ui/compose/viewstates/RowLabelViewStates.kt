/*
 * Renders a row label view state as sized text over the row label background colour. It passes the
 * primary and multiline flags through and lets callers override the default row label text style.
 */
package ynab.shared_library_ui.compose.viewstates

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import app.ui.text.SizedStyledText as sizedText
import androidx.compose.ui.res.colorResource
import app.keys.AppColors
import app.keys.TextStyles
import ynab.sharedlibrary.v8.RowLabelViewState

@Composable
fun RowLabel(
    viewState: RowLabelViewState,
    modifier: Modifier = Modifier,
    textStyle: TextStyle = TextStyles.rowLabel,
) {
    sizedText(
        text = viewState.text,
        isPrimary = viewState.isPrimary,
        isMultiline = viewState.isMultiline,
        modifier = modifier.background(colorResource(AppColors.rowLabelBackground)),
        textStyle = textStyle
    )
}

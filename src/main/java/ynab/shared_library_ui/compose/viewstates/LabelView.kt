/*
 * Shows a LabelViewState's text as a StyledTextRow, passing through its primary and multiline
 * flags, with caller-overridable color, padding and text style.
 */
package ynab.shared_library_ui.compose.viewstates

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.ui.text.StyledTextRow
import app.keys.TextStyles
import ynab.sharedlibrary.v8.LabelViewState

/**
 * A null color is passed through unchanged for StyledTextRow to handle. The default padding is
 * 16dp horizontal and 8dp vertical.
 */
@Composable
fun LabelView(
  viewState: LabelViewState,
  modifier: Modifier = Modifier,
  color: Color? = null,
  padding: PaddingValues = PaddingValues(16.dp, 8.dp),
  textStyle: TextStyle = TextStyles.textStyle16Alt,
) = StyledTextRow(
  text = viewState.text,
  isPrimaryText = viewState.isPrimary,
  isMultiline = viewState.isMultiline,
  modifier = modifier,
  color = color,
  padding = padding,
  style = textStyle,
)

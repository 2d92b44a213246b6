/*
 * Shows one line of text, the FocusedViewStrings.stringResource string, in the title text colour
 * and TextStyle13Alt style, applying the caller's modifier.
 */
package app.ui.focusedviews

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.keys.AppColors
import app.keys.TextStyles
import ynab.focusedviews.FocusedViewStrings

@Composable
fun FocusedViewTitle(modifier: Modifier = Modifier) {
  Text(
      text = stringResource(FocusedViewStrings.stringResource),
      modifier = modifier,
      color = colorResource(AppColors.titleText),
      style = TextStyles.TextStyle13Alt(),
  )
}

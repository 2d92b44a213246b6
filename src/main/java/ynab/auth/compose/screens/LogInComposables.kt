/*
 * Holds composable lambdas as properties rather than functions. The first draws a headline from a
 * string resource, with a text style and theme color, followed by a 16dp gap, inside an
 * animated-visibility scope. The other two call HowItWorksScreen inside a column scope with true
 * or false and an empty callback.
 */
package ynab.auth.compose.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.keys.TextStyles
import app.keys.ThemeColors
import ynab.auth.StringResources

internal object LogInComposables {
  val animatedVisibilityContent: @Composable AnimatedVisibilityScope.() -> Unit = {
    val columnModifier = Modifier

    Column {
      Text(
          text = stringResource(StringResources.animatedContentText),
          style = TextStyles.textStyle24,
          color = ThemeColors.themeColor56(),
      )
      // The gap is built on the bare Modifier held in columnModifier, so it gets only the 16dp
      // height.
      Spacer(modifier = columnModifier.height(16.dp))
    }
  }

  val howItWorksPreviewTrue: @Composable ColumnScope.() -> Unit = { HowItWorksScreen(true, {}) }

  val howItWorksPreviewFalse: @Composable ColumnScope.() -> Unit = { HowItWorksScreen(false, {}) }
}

/*
 * Small string helpers: a null-or-blank check, and a composable that parses HTML in compact mode
 * and turns the resulting spans into an AnnotatedString using the current screen density.
 */
package ynab.uicomponents.util

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.core.text.HtmlCompat
import androidx.core.text.HtmlCompat.FROM_HTML_MODE_COMPACT
import ynab.ui_utils.toAnnotatedString

public fun String?.isBlankOrNull(): Boolean = this == null || this.isBlank()

@Composable()
public fun String.htmlToAnnotatedString(): AnnotatedString {
  val spanned = HtmlCompat.fromHtml(this, FROM_HTML_MODE_COMPACT)
  return spanned.toAnnotatedString(LocalDensity.current)
}

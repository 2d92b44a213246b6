/*
 * Draws a settings divider by delegating to YnabDivider stretched across the full available width.
 */
package ynab.uicomponents.settings.items

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ynab.uicomponents.util.YnabDivider

@Composable
fun Divider() {
    YnabDivider(modifier = Modifier.fillMaxWidth())
}

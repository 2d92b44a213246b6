/*
 * Lays out one settings row as a full-width horizontal container that the other settings items
 * wrap their icon and text in.
 */
package ynab.uicomponents.settings.items

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun SettingsRow(
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit,
) {
    // The caller's modifier is applied first, then full width, a 48dp minimum height and 16dp side
    // padding, so children are vertically centred in a row at least 48dp tall.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(
                min = 48.dp
            )
            .padding(
                horizontal = 16.dp
            ),
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}

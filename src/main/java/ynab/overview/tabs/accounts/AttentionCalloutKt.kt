/*
 * Renders a prominent horizontal callout whose title states how many items need attention, with a
 * tag whose tap runs the supplied handler.
 */
package ynab.overview.tabs.accounts

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import evvinia.callout
import ynab.app.ArrayIds
import ynab.app.StringIds
import ynab.uicomponents.callouts.properties.CalloutLayout
import ynab.uicomponents.callouts.properties.CalloutRole
import ynab.uicomponents.callouts.properties.CalloutTheme

@Composable
private fun AttentionCalloutContent(attentionCount: Int, clickHandler: () -> Unit) {
    // attentionCount is passed twice, once to choose the plural form and once as the format
    // argument, so a count of 3 selects the plural form and fills in 3.
    callout(
        role = CalloutRole.Primary,
        theme = CalloutTheme.Prominent,
        layout = CalloutLayout.Horizontal,
        modifier = Modifier.padding(
            start = 8.dp,
            end = 8.dp,
            bottom = 8.dp,
        ),
        title = pluralStringResource(ArrayIds.list_attention_callout, attentionCount, attentionCount),
        tag = stringResource(StringIds.action_view_now),
        onTagClick = clickHandler
    )
}

/**
 * Public entry point that only forwards to the private content composable.
 */
@Composable
fun AttentionCallout(attentionCount: Int, clickHandler: () -> Unit) {
    AttentionCalloutContent(attentionCount, clickHandler)
}

package ynab.overview.tabs.accounts

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.keys.DrawableResources
import callouts.CalloutIcon
import evvinia.callout
import ynab.uicomponents.callouts.properties.CalloutLayout
import ynab.uicomponents.callouts.properties.CalloutRole
import ynab.uicomponents.callouts.properties.CalloutTheme
import ynab.utils.ActionMessage

@Composable
internal fun ActionMessageCallout(
    message: ActionMessage,
    onClick: () -> Unit,
) {
    // The message title becomes the title and actionLabel the tag; tapping the tag calls
    // onClick.
    callout(
        image = message.icon.iconRes(),
        title = message.message.title,
        tag = message.actionLabel,
        layout = CalloutLayout.Horizontal,
        role = message.severity.calloutRole(),
        theme = message.calloutTheme(),
        modifier = Modifier.padding(8.dp),
        onTagClick = onClick
    )
}

/**
 * This when is exhaustive, so a new icon value must be mapped to a drawable here before it
 * compiles.
 */
private fun ActionMessage.Icon.iconRes() =
    when (this) {
        ActionMessage.Icon.Alert -> CalloutIcon.Resource(DrawableResources.ic_alert)
        ActionMessage.Icon.Wrench -> CalloutIcon.Resource(DrawableResources.ic_wrench)
        ActionMessage.Icon.Key -> CalloutIcon.Resource(DrawableResources.ic_key)
    }

/**
 * Picks a prominent callout theme when the user can amend the message, a subtle one otherwise.
 */
private fun ActionMessage.calloutTheme(): CalloutTheme = when {
    !canUserAmend -> CalloutTheme.Subtle
    else -> CalloutTheme.Prominent
}

/**
 * Maps the message severity to a callout role; errors are shown as warnings.
 */
private fun ActionMessage.Severity.calloutRole(): CalloutRole {
    // A new severity must be added to this exhaustive when; INFO and ERROR are the only cases now.
    return when (this) {
        ActionMessage.Severity.INFO -> CalloutRole.Primary
        ActionMessage.Severity.ERROR -> CalloutRole.Warning
    }
}

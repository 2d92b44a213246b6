/*
 * Renders a settings row with an email label above the user's email address, optionally preceded
 * by a small provider logo. The provider value picks both the logo and whether it is tinted, and
 * the whole row is merged into one accessibility node.
 */
package ynab.uicomponents.settings.items

import app.keys.AppColors
import app.keys.TextStyles

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import ynab.uicomponents.UiDrawableIds
import ynab.uicomponents.UiStringIds
import ynab.uicomponents.settings.SettingsEmailProvider

@Composable
fun SettingsEmailRow(
    userEmail: String,
    emailProvider: SettingsEmailProvider
) {

    // This when is used as a value with no else branch, so it must cover every provider; adding a
    // provider means adding a branch here. The Email provider maps to null, meaning no icon is
    // drawn.
    val leadingIconId = when (emailProvider) {
        SettingsEmailProvider.Apple -> UiDrawableIds.appleLogo
        SettingsEmailProvider.Email -> null
        SettingsEmailProvider.Google -> UiDrawableIds.googleLogo
    }

    // Only the Apple logo gets a tint; the Google logo gets a null tint and keeps its own colours.
    val leadingIconTint: Color? = if (emailProvider == SettingsEmailProvider.Apple) {
        colorResource(AppColors.iconTint)
    } else {
        null
    }

    // Label and email are read out as a single accessibility node
    SettingsRow(Modifier.semantics(mergeDescendants = true) { }) {
        Column {
            Text(
                text = stringResource(UiStringIds.emailLabel),
                color = colorResource(AppColors.titleText),
                style = TextStyles.textStyle13
            )
            Row(verticalAlignment = Alignment.CenterVertically) {
                if (leadingIconId != null) {
                    // The description is null because the merged row already reads out the label
                    // and email. The padding is applied after size, so the 14dp box leaves a
                    // 10dp-wide image plus a 4dp gap.
                    Image(
                        painter = painterResource(leadingIconId),
                        contentDescription = null,
                        modifier = Modifier.size(14.dp).padding(end = 4.dp),
                        colorFilter = leadingIconTint?.let { ColorFilter.tint(it) }
                    )
                }
                // The email is shown whether or not an icon precedes it.
                Text(
                    text = userEmail,
                    color = colorResource(AppColors.valueText),
                    style = TextStyles.textStyle14
                )
            }
        }
    }
}

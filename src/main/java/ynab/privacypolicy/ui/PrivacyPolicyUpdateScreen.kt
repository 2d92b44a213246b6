/*
 * Renders a full-screen privacy policy update notice with an alert decoration, a title, two
 * bulleted strings and two full-width buttons. The composable keeps no state of its own. Each
 * button only reports a PrivacyPolicyUpdateAction through onAction, either SHOW_POLICY or ACCEPT,
 * and the caller decides what happens next. The bullets sit in a weighted scrolling column, so
 * long text scrolls while the title and both buttons stay in view.
 */
package ynab.privacypolicy.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.buttons.FilledIconButton
import app.buttons.secondaryButtonColors
import app.buttons.warningButtonColors
import app.keys.AppColors
import app.keys.DrawableResources
import app.keys.TextStyles
import privacypolicy.PrivacyPolicyStrings
import ui.alert.AlertCardLayout
import ui.alert.DecorationIcon
import ynab.uicomponents.text.BulletedTextLines

@Composable
fun PrivacyPolicyUpdate(
    onAction: (PrivacyPolicyUpdateAction) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(AppColors.background))
            .padding(8.dp)
    ) {
        // Only the vertical padding of the decoration uses this value; the PaddingValues below
        // leaves horizontal padding at zero.
        val decorationPadding = 16.dp

        DecorationIcon(
            icon = DrawableResources.alertIcon,
            layout = AlertCardLayout(
                decorationHeight = 184.dp,
                decorationPadding = PaddingValues(
                    vertical = decorationPadding
                ),
                decorationBackgroundColor = colorResource(AppColors.alertDecorationBackground)
            ),
            modifier = Modifier.clip(RoundedCornerShape(8.dp))
        )

        Spacer(
            modifier = Modifier.height(
                height = 16.dp
            )
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(all = 8.dp)
        ) {
            Text(
                text = stringResource(PrivacyPolicyStrings.title),
                color = colorResource(AppColors.titleText),
                style = TextStyles.textStyle24
            )
            // The strings are resolved during composition, so they follow the current locale; a
            // new bullet needs both a resource and an entry in this list.
            val bullets: List<String> = listOf(
                stringResource(PrivacyPolicyStrings.bullet1),
                stringResource(PrivacyPolicyStrings.bullet2)
            )

            // weight(1f) gives this column only the height left over after the title, the spacers
            // and both buttons. verticalScroll then lets the bullets overflow that height without
            // pushing the buttons off screen.
            Column(
                modifier = Modifier
                    .weight(1.0f)
                    .verticalScroll(rememberScrollState())
            ) {
                // This gap keeps the first bullet 16dp below the title even when the list is
                // scrolled to the top.
                Spacer(
                    modifier = Modifier.height(
                        height = 16.dp
                    )
                )

                // Every bullet is followed by a 16dp spacer, the last one included, so the scroll
                // content also ends with a gap.
                for (item in bullets) {
                    BulletedTextLines(
                        text = item,
                        bullet = "  \u2022  ",
                        color = colorResource(AppColors.bulletText),
                        style = TextStyles.textStyle16Alt
                    )
                    Spacer(
                        modifier = Modifier.height(
                            height = 16.dp
                        )
                    )
                }
            }

            Spacer(
                modifier = Modifier.height(
                    height = 16.dp
                )
            )

            val showPolicyText = stringResource(PrivacyPolicyStrings.showPolicy)
            // Tapping only reports SHOW_POLICY; this screen never opens the policy itself.
            FilledIconButton(
                title = showPolicyText,
                onClick = { invokeShowPolicy(onAction) },
                modifier = Modifier.fillMaxWidth(),
                colors = warningButtonColors(),
            )

            Spacer(
                modifier = Modifier.height(
                    height = 8.dp
                )
            )

            val acceptText = stringResource(PrivacyPolicyStrings.accept)
            // Tapping only reports ACCEPT; recording the acceptance or leaving the screen is up to
            // onAction.
            FilledIconButton(
                title = acceptText,
                onClick = { invokeAccept(onAction) },
                modifier = Modifier.fillMaxWidth(),
                colors = secondaryButtonColors(),
            )

        }
    }
}

private fun invokeShowPolicy(onAction: (PrivacyPolicyUpdateAction) -> Unit) {
    onAction(PrivacyPolicyUpdateAction.SHOW_POLICY)
}

private fun invokeAccept(onAction: (PrivacyPolicyUpdateAction) -> Unit) {
    onAction(PrivacyPolicyUpdateAction.ACCEPT)
}

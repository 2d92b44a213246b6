/*
 * Shows the banner label from a string resource through the shared LabelText component.
 */
package app.auth.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ynab.auth.StringResources
import ynab.uicomponents.util.LabelText

@Composable
fun BannerText(modifier: Modifier = Modifier) {
    // Passes the modifier straight through.
    LabelText(
        string = stringResource(StringResources.bannerText),
        modifier = modifier,
    )
}

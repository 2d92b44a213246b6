/*
 * Renders a settings row that stacks a version label over the app version string, both in
 * secondary text colour. The row reacts to long-presses and merges its descendants into one
 * semantics node, so accessibility reads the label and version together.
 */
package ynab.uicomponents.settings.items

import android.widget.Toast
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import app.keys.AppColors
import app.keys.TextStyles
import ynab.uicomponents.UiStringIds

@Composable
fun AppVersion(appVersion: String, gitHash: String) {

    // Read during composition because the long-press callback runs outside it, where
    // CompositionLocals cannot be read.
    val context = LocalContext.current
    SettingsRow(
        // Long-press shows the git hash in a toast
        modifier = Modifier.pointerInput(Unit) {
            // Keyed on Unit, so the gesture detector starts once and is not restarted when the row
            // recomposes.
            detectTapGestures(
                onLongPress = {
                    Toast.makeText(context, gitHash, Toast.LENGTH_LONG).show()
                }
            )
        }
            .semantics(mergeDescendants = true) {}
    ) {
        Column {
            Text(
                text = stringResource(UiStringIds.appVersionLabel),
                color = colorResource(AppColors.secondaryText),
                style = TextStyles.textStyle13
            )
            Text(
                text = appVersion,
                color = colorResource(AppColors.secondaryText),
                style = TextStyles.textStyle13Alt
            )
        }
    }
}

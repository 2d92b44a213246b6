/*
 * Renders a settings row with main text in primary colour, optionally preceded by a smaller label
 * in secondary colour. Descendants merge into one semantics node, so the label and text are
 * announced together.
 */
package ynab.uicomponents.settings.items

import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.semantics.semantics
import app.keys.AppColors
import app.keys.TextStyles

@Composable
fun SettingsTextRow(
    text: String,
    label: String? = null
) {
    SettingsRow(
        modifier = Modifier.semantics(mergeDescendants = true) {}
    ) {
        Column {
            // A null label emits no Text at all, so the row holds only the main text.
            if (label != null) {
                Text(
                    text = label,
                    color = colorResource(AppColors.secondaryText),
                    style = TextStyles.textStyle13
                )
            }
            Text(
                text = text,
                color = colorResource(AppColors.primaryText),
                style = TextStyles.textStyle20
            )
        }
    }
}

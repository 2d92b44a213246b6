/*
 * Draws a centered label between two dividers that share the remaining row width equally, each
 * kept 16 dp from the text, with everything vertically centered.
 */
package ynab.uicomponents.util

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.keys.AppColors
import app.keys.TextStyles

@Composable
fun LabelText(
    string: String,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight comes before padding, so the padding sits inside each divider's weighted share
        // instead of adding width to it.
        YnabDivider(Modifier.weight(1f).padding(end = 16.dp))
        Text(
            text = string,
            color = colorResource(AppColors.labelText),
            textAlign = TextAlign.Center,
            style = TextStyles.textStyle14Alt
        )
        YnabDivider(Modifier.weight(1f).padding(start = 16.dp))
    }
}

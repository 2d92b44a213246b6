/*
 * Draws one line with a label on the left and a value on the right. The caller picks the label
 * colour, while the value always uses the shared value text colour.
 */
package ynab.overview.tabs.reflect.features.networth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.res.colorResource
import app.keys.AppColors
import app.keys.TextStyles

@Composable
fun NetWorthRow(
    label: String,
    titleColor: Color,
    value: String,
    modifier: Modifier = Modifier,
) {
    // Merging descendants makes accessibility services read the label and the value as one
    // element.
    Row(
        modifier = modifier.semantics(mergeDescendants = true) {},
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = label,
            color = titleColor,
            style = TextStyles.TextStyle14Alt,
        )

        // The weighted spacer takes all leftover width and pushes the value to the end of the row.
        Spacer(modifier = Modifier.weight(1f))

        // Only the value is ellipsized when space runs short. The label has no overflow setting.
        Text(
            text = value,
            color = colorResource(AppColors.ValueText),
            style = TextStyles.TextStyle14Alt,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/*
 * Shows a full-width instruction line under the category rows, with 24dp of padding above and 16dp
 * on the other sides. CategoryList hides it with a vertical shrink once no categories remain.
 */
package ynab.app.overspentcategories

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.keys.AppColors
import app.keys.TextStyles

@Composable
internal fun SelectCategoryHint(modifier: Modifier = Modifier) {
    // Style 12 sets it below the 14 and 16 styles of the empty-state text.
    Text(
        text = "Select a category to correct its overspending.",
        modifier = modifier.fillMaxWidth().padding(
            start = 16.dp,
            top = 24.dp,
            end = 16.dp,
            bottom = 16.dp
        ),
        style = TextStyles.textStyle12,
        color = colorResource(AppColors.textPrimary),
    )
}

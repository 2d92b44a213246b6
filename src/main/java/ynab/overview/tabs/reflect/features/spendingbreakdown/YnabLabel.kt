package ynab.overview.tabs.reflect.features.spendingbreakdown

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.keys.AppColors
import app.keys.TextStyles

/** A one-line label followed by a secondary value, e.g. "Inflow Categories  $120.00". */
@Composable
internal fun YnabLabel(
    text: String,
    secondaryText: String,
    modifier: Modifier = Modifier,
    textColor: Color = colorResource(AppColors.onSurface),
) {
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(text = text, color = textColor, maxLines = 1, overflow = TextOverflow.Ellipsis, style = TextStyles.textStyle14Alt)
        Text(text = secondaryText, color = colorResource(AppColors.textSecondary), maxLines = 1, style = TextStyles.textStyle14Alt)
    }
}

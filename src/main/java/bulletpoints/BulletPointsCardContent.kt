package bulletpoints

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.keys.AppColors
import app.keys.TextStyles

/** The card's title line. */
@Composable
internal fun Header(title: String) =
    Text(text = title, color = colorResource(AppColors.textPrimary), style = TextStyles.textStyle16)

/** One row per item: its icon, then its title over its subtitle. */
@Composable
internal fun ItemList(items: List<BulletPointsCardListItemViewState>) =
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        items.forEach { item ->
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Icon(
                    painter = painterResource(item.iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = colorResource(AppColors.iconTint),
                )
                Column {
                    Text(text = item.title, color = colorResource(AppColors.textPrimary), style = TextStyles.textStyle14)
                    Text(text = item.subtitle, color = colorResource(AppColors.textSecondary), style = TextStyles.textStyle14Alt)
                }
            }
        }
    }

/*
 * Draws the placeholder for when no overspent categories remain: a decorative image above a
 * centered title and message, stacked in a column. CategoryList composes it, below a 75dp spacer,
 * only when the list it receives is empty.
 */
package ynab.app.overspentcategories

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.keys.AppColors
import app.keys.DrawableResources
import app.keys.TextStyles
import ynab.app.StringIds

@Composable
internal fun EmptyState(modifier: Modifier = Modifier) {
    // The 280dp cap is applied before the padding, so the text wraps within 248dp once the two
    // 16dp sides are taken off.
    Column(
        modifier = modifier
            .widthIn(max = 280.dp)
            .padding(
                horizontal = 16.dp,
                vertical = 16.dp
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // A null content description keeps screen readers from announcing the image, since the two
        // texts below carry the meaning.
        Image(
            painter = painterResource(DrawableResources.emptyStateImage),
            contentDescription = null,
        )

        // The 35dp gap sets the image apart from the text, while the 10dp gap below the title
        // keeps title and message grouped.
        Spacer(
            modifier = Modifier.height(35.dp),
        )
        // Title and message share color and centering and differ only in style, 16 against 14.
        Text(
            text = stringResource(StringIds.overspentEmptyTitle),
            color = colorResource(AppColors.textPrimary),
            textAlign = TextAlign.Center,
            style = TextStyles.textStyle16
        )
        Spacer(
            modifier = Modifier.height(10.dp),
        )
        Text(
            text = stringResource(StringIds.overspentEmptyMessage),
            color = colorResource(AppColors.textPrimary),
            textAlign = TextAlign.Center,
            style = TextStyles.textStyle14
        )
    }
}

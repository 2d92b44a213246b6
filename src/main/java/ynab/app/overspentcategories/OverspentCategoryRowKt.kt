/*
 * Draws one overspent category as a full-width dark row. The name sits on the left, cut to one
 * line with an ellipsis, and a balance pill sits on the right. The pill's style comes from mapping
 * the category's available status through CategoryBalanceCalculator. Its text is the already
 * formatted available amount.
 */
package ynab.app.overspentcategories

import app.keys.AppColors
import app.keys.TextStyles
import androidx.compose.ui.res.colorResource
import ynab.uicomponents.category.balancePill
import ynab.app.category.CategoryBalanceCalculator
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

@Composable
fun CategoryRow(
    category: OverspentCategory,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first, so its settings wrap the width, click, background and
    // padding added below.
    var clickableModifier = modifier.fillMaxWidth()
    // Only interactive categories react to taps
    if (category.isInteractive) {
        clickableModifier = clickableModifier.clickable { onClick() }
    }

    // clickable was added before background and padding, so taps anywhere in the 16dp inset also
    // trigger onClick.
    Row(
        modifier = clickableModifier
            .background(colorResource(AppColors.mobile_dark_blue))
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = category.name,
            modifier = Modifier.weight(1f).padding(end = 8.dp),
            color = colorResource(AppColors.content_primary),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = TextStyles.Default_16Alt
        )
        balancePill(
            balanceType = CategoryBalanceCalculator.balanceTypeOf(category.availableStatus),
            balanceText = category.availableAmountFormatted
        )
    }
}

/*
 * Shows an upcoming-transactions warning as two labeled rows split by a divider: the upcoming
 * amount as plain amount text, then the available amount as a balance pill. Each row is built by
 * LabeledValue, which puts a one-line label on the left and the caller's value composable on the
 * right. All text and the pill's balance type come straight from the warning view state, and
 * nothing is computed here.
 */
package ynab.app.categorydetails.ui.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.keys.AppColors as ThemeColors
import app.keys.TextStyles as ThemeTextStyles
import app.budget.warning.BalanceWarning
import ynab.app.StringIds
import ynab.uicomponents.category.pillText as amountText
import ynab.uicomponents.category.balancePill
import ynab.uicomponents.util.YnabDivider

/**
 * The caller's modifier goes to the outer column only, so the rows always fill their own width and
 * keep their own padding.
 */
@Composable
fun CategoryDetailsContent(viewState: BalanceWarning.UpcomingTransactionsWarning, modifier: Modifier = Modifier) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        LabeledValue(label = viewState.upcomingTxnsLabel.resolveComposable(), valueContent = {
            amountText(
                text = viewState.upcomingTxnsValue,
                color = colorResource(ThemeColors.labelText)
            )
        })
        // The 16dp side inset matches the rows' horizontal padding, so the divider lines up with
        // the row content.
        YnabDivider(modifier = Modifier.padding(horizontal = 16.dp))
        // This label comes from a fixed string resource, while the first row's label is resolved
        // from the view state.
        LabeledValue(label = stringResource(StringIds.availableRowLabel), valueContent = {
            balancePill(
                balanceType = viewState.upcomingAvailableAmountType,
                balanceText = viewState.upcomingAvailableAmountString
            )
        })
    }
}

/**
 * Each row is at least 48dp tall, and the label and value are centred vertically.
 */
@Composable
private fun LabeledValue(label: String, modifier: Modifier = Modifier, valueContent: @Composable () -> Unit) {
    Row(
        modifier = modifier
            .heightIn(min = 48.dp)
            // Label and value are read out as one element.
            .semantics(mergeDescendants = true) {}
            .padding(horizontal = 16.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With weight(1f), the label takes whatever width the spacer and value leave, so a long
        // label is cut to one line with an ellipsis instead of pushing the value out.
        Text(
            text = label,
            modifier = Modifier.wrapContentWidth().weight(1.0f),
            color = colorResource(ThemeColors.labelText),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = ThemeTextStyles.body
        )
        // The fixed 8dp gap keeps the label and value apart even when the label fills its space.
        Spacer(modifier = Modifier.width(8.dp))
        valueContent()
    }
}

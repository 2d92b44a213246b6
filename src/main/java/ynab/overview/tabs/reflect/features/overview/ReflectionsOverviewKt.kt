/*
 * Shows the reflect tab's overview as one scrolling column of three cards, in this order: spending
 * breakdown, net worth and age of money. The caller supplies each card's view state and tap
 * callback, so this function only lays them out and sends taps back up. The scroll state is also
 * passed in, so the caller owns the scroll position and can read or restore it.
 */
package ynab.overview.tabs.reflect.features.overview

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.insetcolumn.YnabInsetColumn
import ynab.app.R as ThemeR
import ynab.app.R
import ynab.overview.tabs.reflect.features.ageofmoney.AgeOfMoneyContent
import ynab.overview.tabs.reflect.features.ageofmoney.AgeOfMoneyViewState
import ynab.overview.tabs.reflect.features.networth.NetWorthHeader
import ynab.overview.tabs.reflect.features.networth.ViewState2
import ynab.overview.tabs.reflect.features.spendingbreakdown.SpendingBreakdownContent
import ynab.overview.tabs.reflect.features.spendingbreakdown.SpendingBreakdownState

@Composable
internal fun OverviewContent(
    ageOfMoneyCardViewState: AgeOfMoneyViewState,
    netWorthCardViewState: ViewState2,
    spendingBreakdownCardViewState: SpendingBreakdownState,
    onAgeOfMoneyTapped: () -> Unit,
    onNetWorthTapped: () -> Unit,
    onSpendingBreakdownTapped: () -> Unit,
    scrollState: ScrollState,
    modifier: Modifier = Modifier,
) {
    // Modifier order matters: background comes before verticalScroll, so the colour fills the
    // visible area and does not move. Padding comes after it, so the 16dp gap at the top and
    // bottom scrolls with the content.
    Column(
        modifier = modifier
            .background(colorResource(ThemeR.color.base00))
            .verticalScroll(scrollState)
            .padding(vertical = 16.dp)
    ) {
        // Each card gets its own test tag so UI tests can find and tap a single card.
        YnabInsetColumn(modifier = Modifier.testTag("spending-breakdown-overview-card")) {
            // The same string resource is used for each card; it gives screen readers a label for
            // the click action.
            val clickLabel = stringResource(R.string.action_tap)

            // With indication set to null, a tap shows no ripple. The remembered interaction
            // source stays the same across recompositions instead of being recreated each time.
            SpendingBreakdownContent(
                modifier = Modifier.clickable(
                    indication = null,
                    interactionSource = remember { MutableInteractionSource() },
                    onClickLabel = clickLabel,
                    onClick = onSpendingBreakdownTapped
                ),
                viewState = spendingBreakdownCardViewState,
            )
        }
        // The 16dp spacers between cards match the column's vertical padding.
        Spacer(Modifier.height(16.dp))

        // Built the same way as the first card; only the content, tag and callback differ.
        YnabInsetColumn(modifier = Modifier.testTag("net-worth-overview-card")) {
            val clickLabel = stringResource(R.string.action_tap)

            NetWorthHeader(
                modifier = Modifier.clickable(
                    indication = null,
                    interactionSource = remember { MutableInteractionSource() },
                    onClickLabel = clickLabel,
                    onClick = onNetWorthTapped
                ),
                viewState = netWorthCardViewState,
            )
        }
        Spacer(Modifier.height(16.dp))

        // The last card has no spacer after it, so the bottom padding ends the column.
        YnabInsetColumn(modifier = Modifier.testTag("age-of-money-overview-card")) {
            val clickLabel = stringResource(R.string.action_tap)

            AgeOfMoneyContent(
                modifier = Modifier.clickable(
                    indication = null,
                    interactionSource = remember { MutableInteractionSource() },
                    onClickLabel = clickLabel,
                    onClick = onAgeOfMoneyTapped
                ),
                viewState = ageOfMoneyCardViewState,
            )
        }
    }
}

/*
 * Lays out the net worth details screen as one vertically scrolling column: the net worth chart
 * inside an inset column, then a spacer and a description card. Only the card part of the view
 * state reaches NetWorthView, and month taps are passed on unchanged.
 */
package ynab.overview.tabs.reflect.features.networth

import androidx.compose.ui.unit.dp
import app.keys.AppColors
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import ynab.app.StringIds2
import app.ui.insetcolumn.YnabInsetColumn
import app.reflection.ui.ReflectionDescriptionCard
import java.time.YearMonth

@Composable
fun NetWorthDetailsCard(
    viewState: NetWorthDetailsViewState,
    onMonthTapped: (YearMonth) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The background comes before verticalScroll, so it covers the whole viewport. The vertical
    // padding comes after it, so the padding scrolls with the content.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(AppColors.screenBackground))
            .verticalScroll(rememberScrollState())
            .padding(
                vertical = 16.dp,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The test tag lets UI tests find the chart section.
        YnabInsetColumn(Modifier.testTag("net-worth-details-card")) {
            NetWorthView(
                viewState = viewState.cardViewState,
                onMonthTapped = onMonthTapped,
            )
        }
        Spacer(Modifier.height(24.dp))
        ReflectionDescriptionCard(
            title = stringResource(StringIds2.netWorthDescriptionTitle),
            description = stringResource(StringIds2.netWorthExplainer),
        )
    }
}

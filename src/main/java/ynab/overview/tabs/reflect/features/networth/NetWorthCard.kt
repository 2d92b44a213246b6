package ynab.overview.tabs.reflect.features.networth

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.keys.AppColors
import java.time.YearMonth
import ynab.app.R

/**
 * The net worth card: the caller's header on top, the monthly graph once there is data (a null
 * [onMonthTapped] leaves it read-only), then the assets and debts of the shown month.
 */
@Composable
fun NetWorthCard(
    viewState: ViewState2,
    onMonthTapped: ((YearMonth) -> Unit)?,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = {},
) {
    Column(modifier = modifier) {
        content()
        if (viewState is ViewState2.DataAvailable) {
            NetWorthGraph(
                viewState.graphViewState,
                onMonthTapped,
                Modifier.fillMaxWidth().height(200.dp).padding(horizontal = 16.dp),
            )
        }
        val rowModifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)
        NetWorthRow(stringResource(R.string.netWorthAssets), colorResource(AppColors.chartAssets), viewState.assetsString, rowModifier)
        NetWorthRow(stringResource(R.string.netWorthDebts), colorResource(AppColors.chartLiability), viewState.debtsString, rowModifier)
    }
}

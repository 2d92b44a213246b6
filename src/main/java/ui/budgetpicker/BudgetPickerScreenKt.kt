/*
 * Shows the budget picker by switching on the view state. Finding budgets shows a centered loading
 * card, loaded budgets show a pull-to-refresh list, and loading or resetting a budget shows a full
 * loading screen. User input leaves only through onAction: pulling down sends Refresh, and tapping
 * a list entry sends QueryChanged with that entry's text.
 */
package ui.budgetpicker

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.compose.HostScreen
import app.compose.LoadingCard
import app.keys.AppColors
import ynab.app.StringIds2
import ynab.app.budgetpicker.BudgetPickerAction
import ynab.app.budgetpicker.BudgetPickerViewState

@Composable
public fun BudgetPickerScreen(viewState: BudgetPickerViewState, onAction: (BudgetPickerAction) -> Unit, modifier: Modifier = Modifier): Unit {
    Box(modifier = modifier.fillMaxHeight().background(colorResource(AppColors.background))) {
        when (viewState) {
            BudgetPickerViewState.FindingBudgets -> emptyState()
            is BudgetPickerViewState.AvailableBudgets -> budgetPickerLoadedContent(state = viewState, onAction = onAction)
            // Loading and resetting share one loading display; ResettingBudget is matched by type,
            // so every instance of it lands here.
            BudgetPickerViewState.LoadingBudget, is BudgetPickerViewState.ResettingBudget -> loadingState()
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun budgetPickerLoadedContent(state: BudgetPickerViewState.AvailableBudgets, onAction: (BudgetPickerAction) -> Unit): Unit {
    // The spinner follows state.isRefreshing, and onRefresh only emits the action, so the
    // indicator keeps spinning until the caller supplies a state with isRefreshing false.
    val refreshState = rememberPullRefreshState(refreshing = state.isRefreshing, onRefresh = {
        onAction.invoke(BudgetPickerAction.Refresh)
    })
    Box(modifier = Modifier.pullRefresh(refreshState)) {
        PickerList(viewStates = state.content, onClick = { text ->
            onAction.invoke(BudgetPickerAction.QueryChanged(text))
        }, modifier = Modifier.fillMaxSize())
        // This sits in the same box as pullRefresh so both share refreshState; TopCenter makes it
        // drop in above the list.
        PullRefreshIndicator(refreshing = state.isRefreshing, state = refreshState, modifier = Modifier.align(Alignment.TopCenter))
    }
    // Drawn after the pull-to-refresh box so it covers the list while loading
    if (state.isLoading) {
        HostScreen(title = stringResource(StringIds2.loading))
    }
}

@Composable
private fun emptyState(): Unit {
    // Filling the screen and centering keeps the card in the middle rather than at the top left.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        LoadingCard(title = stringResource(StringIds2.findingBudgets))
    }
}

@Composable
private fun loadingState(): Unit {
    HostScreen(title = stringResource(StringIds2.loading))
}

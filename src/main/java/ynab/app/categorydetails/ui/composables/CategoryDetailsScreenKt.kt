package ynab.app.categorydetails.ui.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import app.budget.warning.CategoryDetailsState as CategoryDetailsViewState
import app.categorydetails.ui.CategoryDetailsContent as CategoryDetailsContentHost
import sections.CategoryDetailsScreen as CategoryDetailsScreenKt2
import ynab.app.categorydetails.CategoryDetailsAction

/**
 * Shows the Category Details screen for the current [CategoryDetailsViewState].
 *
 * - [CategoryDetailsViewState.Empty] renders nothing.
 * - [CategoryDetailsViewState.Standard] is rendered by the standard content host.
 * - [CategoryDetailsViewState.Detailed] reports its analytics data through [onAction]
 *   whenever it changes and is rendered by the detailed content host.
 */
@Composable
fun CategoryDetailsScreen(
    viewState: CategoryDetailsViewState,
    onAction: (CategoryDetailsAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Empty adds no nodes, so modifier is not applied in that case.
    when (viewState) {
        CategoryDetailsViewState.Loading -> {
            // Nothing to show.
        }
        is CategoryDetailsViewState.SubCategoryState -> {
            CategoryDetailsContentHost(
                viewState = viewState,
                onAction = onAction,
                modifier = modifier,
            )
        }
        is CategoryDetailsViewState.BudgetCategoryState -> {
            val contentState = viewState
            val analyticsData = contentState.analyticsData
            // Keyed on analyticsData, so the report is sent when Detailed first composes and again
            // only when analyticsData changes by equality. Recompositions with equal data do not
            // report again. Leaving Detailed and coming back reports again.
            LaunchedEffect(analyticsData) {
                onAction(CategoryDetailsAction.AnalyticsDataReported(analyticsData))
            }
            CategoryDetailsScreenKt2(
                viewState = contentState,
                onAction = onAction,
                modifier = modifier,
            )
        }
    }
}

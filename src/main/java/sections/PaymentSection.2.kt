package sections

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.budget.warning.CategoryDetailsState
import app.ui.insetcolumn.InsetColumnHeaderViewState
import app.ui.insetcolumn.YnabInsetColumn
import app.keys.AppColors
import ynab.app.StringIds2
import ynab.app.categorydetails.CategoryDetailsAction
import ynab.app.categorydetails.ui.composables.CategoryOverviewRow
import ynab.app.categorydetails.ui.composables.CategoryOverviewRowTapData
import ynab.uicomponents.util.YnabDivider

/**
 * This section shows the month's assigned and activity rows. Tapping assigned sends
 * RecentMovesTapped, and tapping activity sends ActivityTapped.
 */
@Composable
internal fun PaymentSection(
    viewState: CategoryDetailsState.BudgetCategoryState,
    modifier: Modifier = Modifier,
    onAction: (CategoryDetailsAction) -> Unit,
) {
    // These arguments are passed by position, so their order must match YnabInsetColumn's
    // parameter list.
    YnabInsetColumn(
        modifier,
        AppColors.sectionBackground,
        0.dp,
        InsetColumnHeaderViewState(
            title = stringResource(StringIds2.monthSummaryHeader),
        ),
        content = {
            CategoryOverviewRow(
                modifier = Modifier.testTag("assigned-row"),
                label = viewState.assignedThisMonthLabel.resolveComposable(),
                tapData = CategoryOverviewRowTapData(
                    stringResource(
                        StringIds2.assignedRowValue,
                        viewState.categoryId,
                    ),
                    { onAction(CategoryDetailsAction.RecentMovesTapped) },
                ),
            )
            YnabDivider(
                modifier = Modifier.padding(horizontal = 16.dp),
            )
            CategoryOverviewRow(
                modifier = Modifier.testTag("activity-row"),
                label = viewState.activityThisMonthLabel.resolveComposable(),
                tapData = CategoryOverviewRowTapData(
                    stringResource(
                        StringIds2.activityRowValue,
                        viewState.categoryId,
                    ),
                    { onAction(CategoryDetailsAction.ActivityTapped) },
                ),
            )
        },
    )
}

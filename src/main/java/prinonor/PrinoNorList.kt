/*
 * Renders a vertically scrollable list with one PrinoNorRow for each view state, in list order,
 * and separates the rows with dividers. Every row forwards its tap to the single onBehaviorTap
 * callback. The list holds no selection state of its own, so which row shows as selected comes
 * only from the view states passed in.
 */
package prinonor

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.insetcolumn.YnabInsetColumn
import androidx.compose.ui.res.colorResource
import app.keys.AppColors
import ynab.overview.tabs.budget.targets.editing.selectbehavior.PrinoNorRowViewState
import ynab.sharedlibrary.v8.TargetNextPeriodBehavior
import ynab.uicomponents.util.YnabDivider

@Composable
internal fun PrinoNorList(
    rowViewStates: List<PrinoNorRowViewState>,
    onBehaviorTap: (TargetNextPeriodBehavior) -> Unit,
    modifier: Modifier = Modifier
) {
    // Background comes before selectableGroup and scrolling, so it fills the whole viewport.
    // Padding comes after verticalScroll, so the 16dp gaps sit inside the scrolled content and
    // scroll away with it.
    YnabInsetColumn(
        modifier = modifier
            .fillMaxSize()
            .background(colorResource(AppColors.listBackground))
            .selectableGroup()
            .verticalScroll(rememberScrollState())
            .padding(vertical = 16.dp),
        content = {
            rowViewStates.forEachIndexed { index, prinoNorViewState ->
                PrinoNorRow(
                    prinoNorViewState,
                    onBehaviorTap
                )

                // Divider between rows, not after the last one
                if (index < rowViewStates.size - 1) {
                    // With three rows, only indices 0 and 1 pass the check, which gives two
                    // dividers. An empty list draws no rows and no dividers.
                    YnabDivider()
                }
            }
        }
    )
}

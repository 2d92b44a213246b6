/*
 * Renders a mixed list of header, label and budget entries through DividedItems, keyed by each
 * entry's key. A when over the entry type picks the composable to draw. Only BudgetItem is passed
 * in dividedTypes. Budget rows forward taps to onClick with their budgetVersionId.
 */
package ui.budgetpicker

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.keys.AppColors
import app.keys.TextStyles
import app.ui.text.SizedStyledText
import app.ui.text.StyledText
import androidx.compose.ui.res.colorResource
import ynab.app.budgetpicker.BudgetListItem
import ynab.uicomponents.util.DividedItems

@Composable
internal fun PickerList(
    viewStates: List<BudgetListItem>,
    onClick: (budgetId: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Headers draw on the header background, and labels on the item background with
    // textStyle14Alt. Budget rows go to PickerItem with the same onClick, so the picker receives
    // the budget's version id from the row.
    DividedItems(
        items = viewStates,
        key = { it.key },
        dividedTypes = listOf(BudgetListItem.BudgetItem::class),
        modifier = modifier,
    ) { viewState: BudgetListItem ->
        when (viewState) {
            is BudgetListItem.HeaderItem ->
                StyledText(
                    viewState.text,
                    false,
                    false,
                    Modifier.background(color = colorResource(AppColors.headerBackground)),
                    colorResource(AppColors.primaryText),
                )
            is BudgetListItem.LabelItem ->
                SizedStyledText(
                    viewState.text,
                    false,
                    true,
                    Modifier
                        .background(
                            color = colorResource(AppColors.itemBackground),
                        ),
                    TextStyles.textStyle14Alt,
                )
            is BudgetListItem.BudgetItem -> PickerItem(viewState, onClick)
        }
    }
}

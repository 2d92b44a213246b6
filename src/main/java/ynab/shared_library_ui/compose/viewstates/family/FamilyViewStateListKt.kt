/*
 * Renders a list of family view states and lets renderItemsWithTypeDividers place dividers based
 * on the two item classes in dividerTypes. Each item is matched by its runtime type to a
 * composable. Budget and detail rows get the item background and pass their clicks to the supplied
 * callbacks.
 */
package ynab.shared_library_ui.compose.viewstates.family

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import callouts.CalloutView
import kotlin.reflect.KClass
import app.keys.AppColors
import ynab.shared_library_ui.compose.viewstates.HeaderLabel as HeaderLabelContent
import ynab.shared_library_ui.compose.viewstates.LabelView
import ynab.shared_library_ui.compose.viewstates.RowLabel as RowLabelView
import ynab.sharedlibrary.v8.EvviNiaState
import ynab.sharedlibrary.v8.FamilyMemberBudgetItemViewState
import ynab.sharedlibrary.v8.FamilyMemberDetailItemViewState
import ynab.sharedlibrary.v8.HeaderLabelViewState
import ynab.sharedlibrary.v8.LabelViewState
import ynab.sharedlibrary.v8.RowLabelViewState
import ynab.sharedlibrary.v8.ViewState
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor
import ynab.uicomponents.util.renderItemsWithTypeDividers

@Composable
fun ViewStateList(
    viewStates: List<ViewState>,
    onDetailItemClick: (String, ViewStateModelActionDescriptor) -> Unit,
    onBudgetItemClick: (String, String, ViewStateModelActionDescriptor) -> Unit
) {
    // Only these two classes are passed to renderItemsWithTypeDividers, and that function decides
    // where the dividers go relative to them.
    val dividerTypes: List<KClass<out ViewState>> = listOf(
        FamilyMemberBudgetItemViewState::class,
        FamilyMemberDetailItemViewState::class
    )
    // key(item.identifier) keeps each item's composition state with its identifier across list
    // changes.
    renderItemsWithTypeDividers(viewStates, dividerTypes) { item: ViewState ->
        key(item.identifier) {
            when (item) {
                is HeaderLabelViewState -> HeaderLabelContent(item)
                is RowLabelViewState -> RowLabelView(item)
                is LabelViewState -> LabelView(item)
                is FamilyMemberBudgetItemViewState -> FamilyMemberBudgetItem(item, onBudgetItemClick, Modifier.background(colorResource(AppColors.itemBackground)))
                is FamilyMemberDetailItemViewState -> {
                    FamilyMemberDetailItem(item, onDetailItemClick, Modifier.background(colorResource(AppColors.itemBackground)))
                }
                is EvviNiaState -> CalloutView(item, Modifier.padding(16.dp), { _, _, _ -> })
                else -> throw IllegalStateException("Unexpected view state type: ${item.type}")
            }
        }
    }
}

/*
 * Renders a list of mixed rows for picking members, with a button under it. The scrollable column
 * takes the remaining height, and the button stays below it. Each item is drawn by the composable
 * that matches its runtime type. Checkbox toggles go out through onMemberSelected, and the
 * button's action goes through onButtonClick. While isViewLoading is true, HostScreen is emitted
 * after the list.
 */
package ynab.shared_library_ui.compose.viewstates.family

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.buttons.secondaryButtonColors
import callouts.CalloutView as EvviNia
import app.compose.HostScreen
import app.keys.AppColors
import ynab.shared_library_ui.compose.viewstates.ButtonView
import ynab.shared_library_ui.compose.viewstates.checkboxItem
import ynab.shared_library_ui.compose.viewstates.HeaderLabel
import ynab.shared_library_ui.compose.viewstates.LabelView
import ynab.shared_library_ui.compose.viewstates.RowLabel
import ynab.sharedlibrary.v8.EvviNiaState
import ynab.sharedlibrary.v8.CheckboxItemViewState
import ynab.sharedlibrary.v8.FamilyShareBudgetMemberListViewState
import ynab.sharedlibrary.v8.HeaderLabelViewState
import ynab.sharedlibrary.v8.LabelViewState
import ynab.sharedlibrary.v8.RowLabelViewState
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor
import ynab.uicomponents.util.renderItemsWithTypeDividers

/**
 * Any item type not listed in the when below makes composition throw, so new row types in
 * memberListViewStates need a branch here.
 */
@Composable
fun memberListScreen(
    viewState: FamilyShareBudgetMemberListViewState,
    isViewLoading: Boolean,
    onMemberSelected: (String, Boolean) -> Unit,
    onButtonClick: (String, ViewStateModelActionDescriptor) -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered so the list keeps its scroll position across recompositions.
    val scrollState = rememberScrollState()
    // The background sits on the outer column, so it also shows behind the button area.
    Column(
        modifier
            .background(colorResource(AppColors.screenBackground))
            .fillMaxWidth()
    ) {
        // The weight gives this column a fixed height, and that height is what lets verticalScroll
        // scroll when the rows are taller than the screen.
        Column(
            Modifier
                .fillMaxWidth(1f)
                .verticalScroll(scrollState)
                .weight(1f)
        ) {
            // The checkbox class is passed to the helper along with the items, and the lambda
            // draws one item.
            renderItemsWithTypeDividers(
                viewState.memberListViewStates,
                listOf(CheckboxItemViewState::class)
            ) { item ->
                // Each row is keyed by its identifier
                key(item.identifier) {
                    // Only checkbox rows get the row background and a fixed 44 dp height, while
                    // the other types keep their own sizing.
                    when (item) {
                        is CheckboxItemViewState -> checkboxItem(
                            item,
                            onMemberSelected,
                            Modifier
                                .background(colorResource(AppColors.rowBackground))
                                .height(44.dp)
                                .fillMaxWidth(1f)
                        )
                        is HeaderLabelViewState -> HeaderLabel(item)
                        is RowLabelViewState -> RowLabel(item)
                        is LabelViewState -> LabelView(item)
                        is EvviNiaState -> EvviNia(item, Modifier.padding(horizontal = 16.dp))
                        else -> error("Unexpected view state: ${item.type}")
                    }
                }
            }
        }
        // Uses the secondary color set. The button's own view state decides the text and
        // enablement, and clicks go to onButtonClick.
        ButtonView(
            viewState.transferBudgetButton,
            onButtonClick,
            Modifier.fillMaxWidth().padding(16.dp),
            secondaryButtonColors()
        )
    }
    // Emitted outside the outer Column, so its placement depends on the caller's layout.
    if (isViewLoading) {
        HostScreen()
    }
}

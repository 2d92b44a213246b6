/*
 * Renders a scrollable list of family-member rows from a FamilyTransferBudgetViewState and reports
 * member picks through onMemberSelected. Each entry in memberListViewStates is sent to a row
 * composable chosen by its runtime type. Only the selectable rows are wired to the callback. When
 * isLoading is true a spinner is emitted as well, but the list is not hidden.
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
import callouts.CalloutView as Callout
import androidx.compose.material.CircularProgressIndicator as LoadingSpinner
import ynab.app.R
import ynab.shared_library_ui.compose.viewstates.HeaderLabel
import ynab.shared_library_ui.compose.viewstates.LabelView as Label
import ynab.shared_library_ui.compose.viewstates.RowLabel
import ynab.shared_library_ui.compose.viewstates.selectOption as SelectableOption
import ynab.sharedlibrary.v8.EvviNiaState
import ynab.sharedlibrary.v8.FamilyTransferBudgetViewState
import ynab.sharedlibrary.v8.HeaderLabelViewState
import ynab.sharedlibrary.v8.LabelViewState
import ynab.sharedlibrary.v8.RowLabelViewState
import ynab.sharedlibrary.v8.SelectOptionViewState
import ynab.uicomponents.util.renderItemsWithTypeDividers as ShowViewStates

@Composable
fun ShowFamilyTransferBudget(
    viewState: FamilyTransferBudgetViewState,
    isLoading: Boolean,
    onMemberSelected: (memberIdentifier: String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered so the scroll position survives recomposition, for example when isLoading flips
    // or the member list is refreshed.
    val verticalScrollState = rememberScrollState()
    Column(
        modifier = modifier
            .background(colorResource(R.color.background_primary))
            .fillMaxWidth()
    ) {
        // weight(1f) gives this inner column all of the outer column's height. verticalScroll then
        // lets the list scroll inside that bound instead of growing past it.
        Column(
            modifier = Modifier
                .fillMaxWidth(1f)
                .verticalScroll(verticalScrollState)
                .weight(1f)
        ) {
            ShowViewStates(
                items = viewState.memberListViewStates,
                listOf(SelectOptionViewState::class)
            ) {
                // Keys each row's composition state by identifier, so that state stays with the
                // same member if the list is reordered or an entry is removed.
                key(it.identifier) {
                    when (it) {
                        is SelectOptionViewState -> {
                            // Only selectable rows receive onMemberSelected; SelectableOption
                            // decides which identifier string it passes.
                            SelectableOption(
                                modifier = Modifier
                                    .background(colorResource(R.color.background_secondary))
                                    .height(44.dp)
                                    .fillMaxWidth(1f),
                                viewState = it,
                                onSelected = onMemberSelected
                            )
                        }
                        is HeaderLabelViewState -> {
                            HeaderLabel(viewState = it)
                        }
                        is RowLabelViewState -> {
                            RowLabel(
                                viewState = it,
                            )
                        }
                        is LabelViewState -> {
                            Label(viewState = it)
                        }
                        is EvviNiaState -> {
                            Callout(
                                viewState = it,
                                modifier = Modifier.padding(16.dp),
                                onHelpAction = { _, _, _ -> },
                            )
                        }
                        else -> {
                            // The first matching branch wins, so a type that extends another must
                            // stay above it. Throwing here aborts composition of the whole page,
                            // so every type the list may contain needs a branch above.
                            throw IllegalStateException("Unexpected view state: ${it.type}")
                        }
                    }
                }
            }
        }
    }
    if (isLoading) {
        // Emitted outside the outer Column, so its position relative to the list depends on the
        // caller's layout.
        LoadingSpinner()
    }
}

/*
 * Turns a budget tab state into a stream of built view states and emits every value into the given
 * collector. Loading gives an empty flow, so nothing is emitted and the call returns at once.
 * Loaded combines nine source flows. Each time any source emits, all latest values pass through a
 * BudgetViewModelBuildViewStateAction built for that loaded state.
 */
package ynab.overview.tabs.budget

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.emptyFlow
import app.category.CategoryMenuViewState
import kotlinx.coroutines.flow.combine
import ynab.app.navigation.YnabMonthPickerViewState
import ynab.app.settings.DisplayOptionsDialogViewState
import ynab.focusedviews.FocusedView
import ynab.sharedlibrary.v8.AlertViewState

suspend fun BudgetViewModel.emitBudgetTabFlow(
    flowCollector: FlowCollector<Any?>,
    tabState: BudgetTabState
) {
    val flow: Flow<Any?> = when (tabState) {
        BudgetTabState.Loading -> emptyFlow()

        is BudgetTabState.Loaded -> {
            val budgetStateCombiner = BudgetViewModelBuildViewStateAction(this, tabState)
            // combine emits only after every listed flow has produced a value. After that, each
            // new value from any flow triggers a rebuild. The values array follows this list's
            // order.
            combine(
                listOf(
                    editNotifier.edits,
                    focusedViewsRepo.observeViews(),
                    progressBarsSetting.enabledFlow,
                    displayOptionsDialogViewState,
                    editingFlow,
                    collapsedSectionsSetting.collapsedSections,
                    alertState,
                    showMonthPicker,
                    selectedMonth,
                )
            ) { values ->
                @Suppress("UNCHECKED_CAST")
                budgetStateCombiner(
                    Unit,
                    (values[1] as List<FocusedView>).toMutableList(),
                    values[2] as Boolean,
                    values[3] as DisplayOptionsDialogViewState?,
                    values[4] as Boolean,
                    values[5] as Set<String>,
                    values[6] as AlertViewState?,
                    values[7] as YnabMonthPickerViewState?,
                    values[8] as CategoryMenuViewState?,
                )
            }
        }
    }
    // emitAll suspends until the chosen flow completes. For combine, that is only once every
    // source has completed.
    flowCollector.emitAll(flow)
}

/*
 * Wraps a flow of tab-state pairs and delegates everything except collect to the source. When
 * collected, each pair whose second state is Categories first updates the view model's back-press
 * stack. It is then re-emitted with sendBackPresses set only when backPressActions is not empty.
 * Other elements pass through unchanged.
 */
package ynab.overview.tabs.budget

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BudgetViewModelTabStateFlow<out T>(
    private val source: Flow<T>,
    private val model: BudgetViewModel
) : Flow<T> by source {
    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect {
            // Every element is assumed to be a Pair. Any other element throws ClassCastException.
            @Suppress("UNCHECKED_CAST")
            val pair = it as Pair<BudgetTabState2, BudgetTabState2>
            val first = pair.first
            val second = pair.second

            val rv = if (second is BudgetTabState2.Categories) {
                // The stack is updated before isEmpty is read, so the flag reflects this pair.
                model.updateBackPressStack(first, second)
                @Suppress("UNCHECKED_CAST")
                Pair(
                    first,
                    second.copy(sendBackPresses = !model.backPressActions.isEmpty())
                ) as T
            } else {
                it
            }

            collector.emit(rv)
        }
    }
}

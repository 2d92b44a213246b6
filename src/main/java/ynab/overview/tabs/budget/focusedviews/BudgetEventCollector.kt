/*
 * Reacts to each active-budget holder emission by asking the repository to refresh its views,
 * ignoring the holder's contents.
 */
package ynab.overview.tabs.budget.focusedviews

import kotlinx.coroutines.flow.FlowCollector
import ynab.app.budget.ActiveBudgetHolder

/**
 * Refreshes all views
 */
internal class BudgetEventCollector(private val repository: FocusedViewsRepositoryImpl): FlowCollector<ActiveBudgetHolder>
{
    override suspend fun emit(value: ActiveBudgetHolder)
    {
        repository.refreshViews()
    }
}

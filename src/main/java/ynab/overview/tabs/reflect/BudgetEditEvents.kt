package ynab.overview.tabs.reflect

import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import ynab.app.budget.ActiveBudgetHolder
import ynab.app.application.BudgetSwitcher

/** Quiet time after an edit before the reports recompute, so a burst of edits runs them once. */
private const val EDIT_DEBOUNCE_MILLIS = 300L

/**
 * The budget's edit events with bursts folded into one, for the reports whose queries run over
 * the whole budget.
 */
@OptIn(FlowPreview::class)
fun BudgetSwitcher.debouncedBudgetEditEvents(budgetId: String?): Flow<ActiveBudgetHolder> =
    budgetEditEvents(budgetId).debounce(EDIT_DEBOUNCE_MILLIS)

/*
 * Pairs one row's view state with its display options. Data class equality covers every field, so
 * changing any single option makes the adapter treat the row's content as changed.
 */
package app.category

import ynab.shared_library_ui.budget.BudgetRowMode
import ynab.sharedlibrary.v8.ViewState

data class BudgetRowViewState(
    val viewState: ViewState,
    val budgetRowMode: BudgetRowMode,
    val selected: Boolean = false,
    val progressBarsEnabled: Boolean = false,
    val collapsedSectionIds: Set<String> = emptySet(),
    val highlightForDebugging: Boolean = false,
    val categoryMenuViewState: CategoryMenuViewState? = null
)

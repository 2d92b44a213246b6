package ynab.family

import dagger.assisted.AssistedFactory

/**
 * Used to inject view model with dynamic id parameter
 */
@AssistedFactory
interface SharedBudgetMemberListViewModelFactory {

    /**
     * budgetId is supplied by the caller at creation, not injected.
     */
    fun create(budgetId: String): SharedBudgetMemberListViewModel
}

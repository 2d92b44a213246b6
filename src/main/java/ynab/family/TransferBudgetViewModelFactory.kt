/*
 * Dagger assisted factory that builds a TransferBudgetViewModel from a budgetId the caller
 * supplies.
 */
package ynab.family

import dagger.assisted.AssistedFactory

@AssistedFactory
internal interface TransferBudgetViewModelFactory {
  fun create(budgetId: String): TransferBudgetViewModel
}

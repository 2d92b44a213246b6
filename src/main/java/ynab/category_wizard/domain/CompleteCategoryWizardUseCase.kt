package ynab.category_wizard.domain

import app.userstore.UserStore
import budget.LoadBudgetUseCase2

/**
 * Finishes the wizard by reloading the budget whose id the repository supplies.
 */
class CompleteCategoryWizardUseCase(
  private val repository: CategoryWizardRepository,
  private val loadBudget: LoadBudgetUseCase2,
  private val userStore: UserStore,
) {

  suspend fun execute() {
    // Without a signed-in user there is no budget to reload.
    if (userStore.getUser() == null) return
    val budgetId = repository.getBudgetId()
    // The id comes from the repository, never from the caller.
    loadBudget.execute(budgetId, forceRefresh = false)
  }
}

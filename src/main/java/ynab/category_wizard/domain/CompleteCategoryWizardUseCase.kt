package ynab.category_wizard.domain

import app.userstore.UserStore
import budgetloading.BudgetLoader

/**
 * Finishes the wizard by reloading the budget whose id the repository supplies.
 */
class CompleteCategoryWizardUseCase(
  private val repository: CategoryWizardRepository,
  private val loadBudget: BudgetLoader,
  private val userStore: UserStore,
) {

  suspend fun execute() {
    // Without a signed-in user there is no budget to reload.
    if (userStore.user == null) return
    val budgetId = repository.getBudgetId() ?: return
    // The id comes from the repository, never from the caller.
    loadBudget.execute(budgetId, isCached = false)
  }
}

/*
 * Picks a default budget only when a single snapshot of the user's observed budgets holds exactly
 * one budget.
 */
package ynab.slik.domain

import app.budget.BudgetRepository
import app.budget.LoadableBudget
import kotlinx.coroutines.flow.first

class FindDefaultBudgetUseCase(
    private val budgetRepo: BudgetRepository
) {

    suspend fun findDefaultBudget(userId: String): LoadableBudget? {
        val budgets = budgetRepo.observeBudgets(userId).first()
        if (budgets.size == 1) {
            val budget = budgets[0]
            // A lone budget whose budgetVersionId is null or empty also yields null.
            return budget.takeIf { !it.budgetVersionId.isNullOrEmpty() }
        }
        return null
    }
}

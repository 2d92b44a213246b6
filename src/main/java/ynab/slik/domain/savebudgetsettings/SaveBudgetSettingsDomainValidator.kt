/*
 * Checks a budget's name against the user's other stored budgets, returning NameAlreadyUsed on a
 * clash and null otherwise.
 */
package ynab.slik.domain.savebudgetsettings

import app.budget.Budget
import app.budget.BudgetRepository
import kotlinx.coroutines.flow.first

class SaveBudgetSettingsDomainValidator(
    private val budget: Budget,
    private val budgetRepo: BudgetRepository,
) {

    // True when another budget of the same user already has this name
    private suspend fun nameTaken(): Boolean {
        // Takes only the first flow emission, skips the budget itself by version id, and counts
        // two null names as a match.
        return budgetRepo.observeBudgets(userId = budget.userId).first().any { other ->
            other.budgetVersionId != budget.budgetVersionId &&
            other.budgetName == budget.budgetName
        }
    }

    private suspend fun validateNameAlreadyUsed(): NameAlreadyUsed? =
        if (nameTaken()) NameAlreadyUsed() else null

    suspend fun validate(): SaveBudgetSettingsError? =
        validateNameAlreadyUsed()
}

/*
 * Saves a budget's name, currency format and date format after two checks: first the local field
 * checks, then a name clash check against stored budgets. The first failing stage returns its
 * error, and nothing is saved.
 */
package ynab.slik.domain.savebudgetsettings

import app.budget.BudgetRepository
import app.result.Result2
import app.result.andThen
import app.result.err
import app.result.ok
import ynab.slik.domain.entities.CurrencyFormat
import ynab.slik.domain.entities.DateFormat2
import ynab.validation.toResult

class SaveBudgetSettingsUseCase(
    private val budgetRepo: BudgetRepository,
) {

    suspend operator fun invoke(
        budgetVersionId: String,
        budgetName: String?,
        currencyFormat: CurrencyFormat,
        dateFormat: DateFormat2,
    ): Result2<Unit, SaveBudgetSettingsError> {
        val loadedBudget = budgetRepo.loadBudget(budgetVersionId)
            ?: return err(BudgetNotFound())

        // A null name keeps the stored one, so only a non-null name renames the budget.
        val updatedBudget = loadedBudget.copy(
            budgetName = budgetName ?: loadedBudget.budgetName,
            dateFormat = dateFormat,
            currencyFormat = currencyFormat,
        )

        // The second validate call, on the ValidationFailure, gives the result whose isOk decides
        // whether the save goes on.
        val localValidationResult = BudgetSettingsChecker(
            budget = updatedBudget,
        ).validate().validate()

        if (!localValidationResult.isOk) {
            return localValidationResult
        }

        val domainValidationResult = localValidationResult.andThen {
            SaveBudgetSettingsDomainValidator(
                budget = updatedBudget,
                budgetRepo = budgetRepo,
            ).validate().toResult()
        }

        if (!domainValidationResult.isOk) {
            return domainValidationResult
        }

        // Reached only when both checks pass.
        budgetRepo.saveBudget(updatedBudget)

        return ok(Unit)
    }
}

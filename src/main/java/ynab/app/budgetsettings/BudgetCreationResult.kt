/*
 * Sealed result of creating a budget; a created budget is its only outcome.
 */
package ynab.app.budgetsettings

internal sealed interface BudgetCreationResult {
    data object CreatedBudget : BudgetCreationResult
}

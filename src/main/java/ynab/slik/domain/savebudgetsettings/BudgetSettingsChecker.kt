/*
 * Checks a budget's name, currency format and date format without repository access, and gathers
 * the failures into one ValidationFailure.
 */
package ynab.slik.domain.savebudgetsettings

import app.budget.Budget

class BudgetSettingsChecker(private val budget: Budget) {

    private fun checkCurrencyFormat(): InvalidCurrencyFormat? {
        val isValid =
            budget.currencyFormat.decimalDigits >= 0 &&
                budget.currencyFormat.isoCode.isNotBlank() &&
                budget.currencyFormat.currencySymbol.isNotBlank()

        return if (isValid) null else InvalidCurrencyFormat()
    }

    private fun checkDateFormat(): BlankDateFormat? =
        if (budget.dateFormat.format.isNotBlank()) null else BlankDateFormat()

    /**
     * A null name fails as well as a blank one, since null compared to true is false.
     */
    private fun checkName(): EmptyName? =
        if (budget.budgetName?.isNotBlank() == true) null else EmptyName()

    /**
     * Passing checks give null and listOfNotNull drops them, so a valid budget yields an empty
     * list.
     */
    fun validate(): ValidationFailure {
        val errors = listOfNotNull(
            checkName(),
            checkCurrencyFormat(),
            checkDateFormat(),
        )

        return ValidationFailure(errors)
    }
}

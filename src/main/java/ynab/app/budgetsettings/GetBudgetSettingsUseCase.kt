/*
 * Loads the active budget on the io dispatcher and turns its stored JSON into a
 * BudgetSettingsState. The parsed currency mapping feeds three fields: the currency itself, its
 * placement and the matching number format looked up in ynabFormats.
 */
package ynab.app.budgetsettings

import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ynab.app.budget.BudgetReader
import ynab.app.budgetsettings.BudgetSettingsState.CurrencyPlacement
import ynab.app.budgetsettings.YNABFormats.CurrencyLocaleMapping
import ynab.app.budgetsettings.YNABFormats.DateFormat

internal class GetBudgetSettingsUseCase(
    private val budgetReader: BudgetReader,
    private val gson: Gson,
    private val io: CoroutineDispatcher,
) {

    suspend fun execute(
        budgetVersionId: String,
        ynabFormats: YNABFormats,
    ) = withContext(io) {
        val budget = budgetReader.getActiveBudget(budgetVersionId)

        // Gson.fromJson returns null for a null JSON string, and a null currency here makes the !!
        // at findNumberFormat throw NullPointerException.
        val parsedCurrency = gson.fromJson(budget.amountFormatJson, CurrencyLocaleMapping::class.java)
        val parsedDateFormat = gson.fromJson(budget.dateFormatJson, DateFormat::class.java)

        BudgetSettingsState(
            name = budget.budgetTitle,
            selectedCurrency = parsedCurrency,
            selectedCurrencyPlacement = CurrencyPlacement.fromMapping(parsedCurrency),
            // rebuilt from the stored format string alone
            selectedDateFormat = DateFormat(parsedDateFormat.format),
            selectedNumberFormat = ynabFormats.findNumberFormat(parsedCurrency!!),
        )
    }
}

/*
 * Loads the active budget on the database dispatcher and parses its amount-format JSON with Gson
 * into a CurrencyLocaleMapping. CurrencySettingsViewModel uses that mapping as the saved settings
 * and maps it to its selection indexes.
 */
package ynab.overview.tabs.budget.currencysettings

import com.google.gson.Gson
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ynab.app.budget.BudgetReader
import ynab.app.budgetsettings.YNABFormats

class GetCurrencySettingsUseCase(
    private val activeBudgetId: String,
    private val budgetReader: BudgetReader,
    private val dbDispatcher: CoroutineDispatcher,
    private val gson: Gson,
) {
    suspend fun execute(): YNABFormats.CurrencyLocaleMapping = withContext(dbDispatcher) {
        val activeBudget = budgetReader.getActiveBudget(activeBudgetId)

        gson.fromJson<YNABFormats.CurrencyLocaleMapping>(
            activeBudget.amountFormatJson,
            YNABFormats.CurrencyLocaleMapping::class.java
        )
    }
}

/*
 * Reads the active budget on the database dispatcher and returns its amount-format JSON string
 * exactly as stored, which may be null.
 */
package ynab.overview.tabs.budget.currencysettings

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ynab.app.budget.BudgetReader

class GetAmountFormatJsonUseCase(
    private val activeBudgetId: String,
    private val budgetReader: BudgetReader,
    private val dbDispatcher: CoroutineDispatcher
) {
    suspend fun execute(): String? = withContext(dbDispatcher) {
        val activeBudget = budgetReader.getActiveBudget(activeBudgetId)

        return@withContext activeBudget.amountFormatJson
    }
}

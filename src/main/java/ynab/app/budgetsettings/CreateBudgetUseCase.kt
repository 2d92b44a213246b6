/*
 * Creates a budget from the given name, currency and date formats and makes it the active budget,
 * with every step running on the shared library's JS dispatcher after V8 is ready. The settings
 * are validated first, then data is synced, the current budget is cleared, the new budget is
 * created and activated both in the library and through the switcher, and a final sync runs before
 * the new ActiveBudget is returned.
 */
package ynab.app.budgetsettings

import app.analytics.AnalyticsTracker
import app.analytics2.AnalyticsEvent
import com.google.gson.Gson
import kotlinx.coroutines.withContext
import ynab.app.application.BudgetSwitcher
import ynab.app.budget.ActiveBudget
import ynab.app.budget.BudgetReader
import ynab.app.budgetsettings.YNABFormats.CurrencyLocaleMapping
import ynab.app.budgetsettings.YNABFormats.DateFormat
import ynab.sharedlibrary.v8.BudgetEditor
import ynab.sharedlibrary.v8.V8SharedLibrary
import ynab.sharedlibrary.v8.validate

class CreateBudgetUseCase(
    private val sharedLibrary: V8SharedLibrary,
    private val budgetReader: BudgetReader,
    private val budgetSwitcher: BudgetSwitcher,
    private val gson: Gson,
    private val analytics: AnalyticsTracker,
) {
    suspend fun execute(
        budgetName: String,
        currencyFormat: CurrencyLocaleMapping,
        dateFormat: DateFormat,
    ): ActiveBudget = withContext(sharedLibrary.jsDispatcher) {
        val v8 = sharedLibrary.awaitInitializedV8()

        val editor = BudgetEditor.createInstance(v8)
        // Leading and trailing whitespace is dropped, so "  Home " is stored as "Home".
        editor.setBudgetName(budgetName.trim())
        editor.setCurrencyFormat(gson.toJson(currencyFormat))
        editor.setDateFormat(gson.toJson(dateFormat))
        // Validation happens before any sync, clearing or creation starts.
        editor.validateAll().validate()

        // Sync before creating the budget; failures are ignored.
        try {
            sharedLibrary.syncAllData()
        } catch (e: Exception) {
        }

        budgetSwitcher.clearActiveBudget()

        val budgetVersionId = editor.createBudget()
        // The library must point at the new version before the reader loads it below.
        sharedLibrary.setActiveBudget(budgetVersionId)

        val activeBudget = budgetReader.getActiveBudget(budgetVersionId)
        budgetSwitcher.activateBudget(activeBudget)

        analytics.logEvent2(AnalyticsEvent.CreatedNewBudget)

        // Sync the new budget; failures are ignored.
        try {
            sharedLibrary.syncAllData()
        } catch (e: Exception) {
        }

        activeBudget
    }
}

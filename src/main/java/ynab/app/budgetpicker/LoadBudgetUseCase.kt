/*
 * Activates a budget by id on the shared library's JS dispatcher, first closing any open budget.
 * It then prepares the budget's data, reads it, and registers it with the switcher.
 */
package ynab.app.budgetpicker

import java.time.YearMonth
import kotlinx.coroutines.withContext
import budgetloading.BudgetLoader
import timber.log.Timber
import ynab.app.application.BudgetSwitcher
import ynab.app.budget.ActiveBudget
import ynab.app.budget.BudgetReader
import ynab.sharedlibrary.v8.V8SharedLibrary

class LoadBudgetUseCase(
	private val sharedLibrary: V8SharedLibrary,
	private val budgetReader: BudgetReader,
	private val budgetSwitcher: BudgetSwitcher
) : BudgetLoader {

	/**
	 * Sync failures are logged and swallowed, so loading continues with local data.
	 */
	private suspend fun sync() {
		try {
			sharedLibrary.syncAllData()
		} catch (e: Exception) {
			Timber.e(e, "Sync failed")
		}
	}

	override suspend fun execute(
		budgetId: String,
		isCached: Boolean
	): ActiveBudget = withContext(sharedLibrary.jsDispatcher) {
		// Sync and close the currently open budget before switching
		if (budgetSwitcher.currentBudget != null) {
			// This sync runs while the old budget is still the active one.
			sync()
			budgetSwitcher.clearActiveBudget()
		}
		sharedLibrary.setActiveBudget(budgetId)
		if (isCached) {
			// Only cached budgets are synced after activation; others skip this step.
			sync()
		}
		// These steps run before the read so the returned ActiveBudget includes their results.
		sharedLibrary.ensureDataForMonthExists(YearMonth.now())
		sharedLibrary.generatePendingTransactions()
		sharedLibrary.performPendingCalculations()
		val activeBudget = budgetReader.getActiveBudget(budgetId)
		budgetSwitcher.activateBudget(activeBudget)
		activeBudget
	}
}

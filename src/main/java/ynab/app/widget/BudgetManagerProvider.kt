package ynab.app.widget

import java.time.YearMonth
import ynab.sharedlibrary.v8.BudgetManager
import ynab.sharedlibrary.v8.V8SharedLibrary

class BudgetManagerProvider(private val sharedLibrary: V8SharedLibrary) {

    /**
     * Returns a single budget manager representing the current budget month
     */
    suspend fun getBudgetManager() : BudgetManager {
        val v8 = sharedLibrary.awaitInitializedV8()
        // First day of the current month, from the system clock and default time zone.
        val month = YearMonth.now().atDay(1)
        return BudgetManager.createInstance(v8, month)
    }
}

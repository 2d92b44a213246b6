/*
 * Computes budget alert counts and publishes them as a flow for the active budget. start launches
 * two coroutines. One waits for the V8 shared library, then on each budget edit event counts
 * transactions needing attention, negative subcategories and accounts to be updated, and checks
 * for zero accounts. The other emits an empty alert when the budget is cleared. The shared flow
 * replays the latest alert to new collectors. Each call to start launches another pair of
 * collectors.
 */
package ynab.app.notifications

import android.content.Context
import com.eclipsesource.v8.V8
import io.requery.android.database.sqlite.SQLiteDatabase
import java.time.YearMonth
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import time.firstDayOfMonthString
import ynab.app.application.BudgetSwitcher
import ynab.app.budget.BudgetClearedEvent
import ynab.app.usecases.GetTxnsNeedingAttentionCountUseCase
import ynab.sharedlibrary.DatabaseQueries
import ynab.sharedlibrary.v8.MobileDirectImportManager
import ynab.sharedlibrary.v8.V8SharedLibrary

class BudgetAlerts(val budgetSwitcher: BudgetSwitcher,
    val sharedLibrary: V8SharedLibrary,
    private val db: SQLiteDatabase,
    context: Context,
    private val getTxnsNeedingAttentionCount: GetTxnsNeedingAttentionCountUseCase,
    private val scope: CoroutineScope) {

  private val context: Context
  /**
   * Holds the manager together with cachedBudgetId. It is only used from the coroutine started on
   * jsDispatcher.
   */
  private var importManager: MobileDirectImportManager? = null
  private var cachedBudgetId: String? = null
  private val mutableAlerts: MutableSharedFlow<BudgetAlert> = MutableSharedFlow(replay = 1)
  val alerts: Flow<BudgetAlert> = mutableAlerts.asSharedFlow()

  init {
    this.context = context
  }

  // Reuses the cached manager while the budget id stays the same.
  private fun getOrCreateImportManager(budgetId: String?, v8: V8): MobileDirectImportManager {
    var manager = importManager
    if (manager == null || cachedBudgetId != budgetId) {
      manager = MobileDirectImportManager.createInstance(v8)
      importManager = manager
      cachedBudgetId = budgetId
    }
    return manager
  }

  /**
   * Counts this month's subcategory budgets for the version with a balance below zero, type DFT or
   * DBT, and no tombstone or hidden flag. ?1 binds the budget version id and ?2 binds the current
   * month's first-day string.
   */
  private fun countNegativeSubCategories(activeBudgetId: String): Int {
    val month = YearMonth.now()
    return DatabaseQueries.queryInt(db, """SELECT
                          COUNT(*)
                        FROM
                          MonthlySubCategoryBudgets MSCB
                        INNER JOIN
                          SubCategories SC
                        ON
                          SC.entityId = MSCB.subCategoryId
                        WHERE
                          MSCB.budgetVersionId = ?1
                        AND
                          MSCB.month = ?2
                        AND
                          MSCB.isTombstone = 0
                        AND
                          SC.isTombstone = 0
                        AND
                          MSCB.balance < 0
                        AND
                          MSCB.subCategoryType IN ('DFT', 'DBT')
                        AND
                          SC.isHidden = 0""", arrayOf(activeBudgetId, month.firstDayOfMonthString()))
  }

  fun start() {
    // Runs on the shared library's JS dispatcher because the import manager is created from, and
    // queries, the V8 runtime.
    scope.launch(sharedLibrary.jsDispatcher) {
      val v8 = sharedLibrary.awaitInitializedV8()
      budgetSwitcher.budgetEditEvents(null).map { it.activeBudget }.collect { activeBudget ->
        val importManager = getOrCreateImportManager(activeBudget.versionId, v8)
        val attentionTxnsCount = getTxnsNeedingAttentionCount.execute(activeBudget.versionId)
        val negativeSubcategoriesCount = countNegativeSubCategories(activeBudget.versionId)
        // A budget with zero accounts raises the add-accounts alert.
        val needToAddAccounts = activeBudget.numberOfAccounts == 0
        val overdefinedAccounts = importManager.accountsToBeUpdated().toInt()
        mutableAlerts.emit(BudgetAlert(
            attentionTxnsCount, negativeSubcategoriesCount, needToAddAccounts, overdefinedAccounts
        ))
      }
    }

    scope.launch {
      // Reset the alerts when the budget is cleared.
      budgetSwitcher.budgetStates.collect { currentBudgetState ->
        if (currentBudgetState is BudgetClearedEvent) {
          // Emitting here replaces the replayed value, so late collectors also see the empty
          // alert.
          mutableAlerts.emit(BudgetAlert.getEmpty())
        }
      }
    }
  }
}

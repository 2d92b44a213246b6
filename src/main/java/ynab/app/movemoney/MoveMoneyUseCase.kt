/*
 * Moves an amount from one category to another within a budget month, then returns balances for
 * both. execute does all its work on the shared library's JS dispatcher and first waits for the V8
 * engine to be initialized. It then builds a monthly editor keyed by the month's first-day string,
 * performs the move and logs an analytics event. Finally it asks the snapshot helper for the two
 * categories' balances. The category labels sent to analytics come from labelForCategory.
 */
package ynab.app.movemoney

import app.analytics.AnalyticsTracker
import app.analytics2.AnalyticsEvent
import app.analytics2.DisplayOption
import java.time.YearMonth
import java.util.UUID
import kotlinx.coroutines.withContext
import time.firstDayOfMonthString
import ynab.app.edit.CategoryEditResult
import ynab.app.edit.SnapshotHelper
import ynab.sharedlibrary.v8.MonthlyBudgetEditor
import ynab.sharedlibrary.v8.V8SharedLibrary

class MoveMoneyUseCase(
    private val sharedLibrary: V8SharedLibrary,
    private val snapshotHelper: SnapshotHelper,
    private val analytics: AnalyticsTracker
) {

    suspend fun execute(
        budgetMonth: YearMonth,
        amountToMove: Long,
        fromCategory: MoveMoneyCategory,
        toCategory: MoveMoneyCategory
    ): CategoryEditResult = withContext(sharedLibrary.jsDispatcher) {
        // Create the ynab budget editor.
        val budgetEditor = MonthlyBudgetEditor.createInstance(
            sharedLibrary.awaitInitializedV8(), budgetMonth.firstDayOfMonthString())

        // Only the plain amount is moved, with no note, as a manual movement in a group of its own.
        budgetEditor.moveMoneyBetweenCategories(
            fromSubCategoryId = fromCategory.id,
            toSubCategoryId = toCategory.id,
            amountToMove = amountToMove,
            note = "",
            moneyMovementGroupId = UUID.randomUUID().toString(),
            source = "manual_movement"
        )

        // Logging happens only after the move returns; if the move throws, no event is logged and
        // no snapshot is taken.
        analytics.logEvent2(
            AnalyticsEvent.MovedMoney(
                fromCategoryType = DisplayOption.KeyValue(labelForCategory(fromCategory)),
                toCategoryType = DisplayOption.QueryValue(labelForCategory(toCategory))
            )
        )

        // Take a snapshot.
        return@withContext snapshotHelper.calculateCategoryBalances(
            budgetMonth,
            // Snapshot the categories the user is specifying.
            listOf(fromCategory.id, toCategory.id)
        )
    }

    private fun labelForCategory(fromCategory: MoveMoneyCategory): String {
        // Order matters: the id check comes first, so that category is labelled "Ready to Assign"
        // whatever its isDebt value. Otherwise true gives "Credit", false gives "Cash" and null
        // gives "ignored".
        return when {
            fromCategory.id == "Category/__ImmediateIncome__" -> "Ready to Assign"
            fromCategory.isDebt == true -> "Credit"
            fromCategory.isDebt == false -> "Cash"
            else -> "ignored"
        }
    }
}

/*
 * Builds a GetCategorySectionsUseCase by passing its arguments straight through, and takes the
 * amount formatter from the budget context's current context.
 */
package ynab.app.transaction

import io.requery.android.database.sqlite.SQLiteDatabase
import java.time.Clock
import kotlinx.coroutines.CoroutineDispatcher
import ynab.app.budget.BudgetContext
import ynab.slik.domain.GetBudgetMonthRangeUseCase

internal class CategorySectionsUseCaseFactory {

    fun createCategorySections(
        db: SQLiteDatabase,
        getBudgetMonthRange: GetBudgetMonthRangeUseCase,
        activeBudgetId: String,
        budgetContext: BudgetContext,
        clock: Clock,
        io: CoroutineDispatcher
    ): GetCategorySectionsUseCase {
        return GetCategorySectionsUseCase(
            db = db,
            getBudgetMonthRange = getBudgetMonthRange,
            activeBudgetId = activeBudgetId,
            amountFormatter = budgetContext.currentContext!!,
            clock = clock,
            io = io
        )
    }

}

/*
 * Emits the month range viewable in the spending breakdown, starting at the earliest interactive
 * month and ending at the given current month.
 */
package ynab.slik.domain

import app.budget.BudgetDataSource
import app.budget.BudgetRepository2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ynab.slik.domain.entities.ClosedMonthRange
import ynab.slik.domain.entities.YearMonth2
import ynab.slik.domain.useCaseUtils.earliestInteractiveMonth

class GetSpendingBreakdownViewableMonthRangeUseCase(
    private val categoryRepo: BudgetDataSource,
    private val transactionRepo: BudgetRepository2,
) {
    operator fun invoke(budgetVersionId: String, currentMonth: YearMonth2): Flow<ClosedMonthRange> {
        // The end is always currentMonth, never pushed past it by the budget's end month, and each
        // new earliest month from the flow yields a new range.
        return earliestInteractiveMonth(budgetVersionId, currentMonth, categoryRepo, transactionRepo)
            .map { ClosedMonthRange(it, currentMonth) }
    }
}

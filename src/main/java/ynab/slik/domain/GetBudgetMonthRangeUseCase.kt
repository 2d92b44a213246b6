package ynab.slik.domain

import app.budget.BudgetDataSource
import app.budget.BudgetRepository2
import app.flow.combineTwo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ynab.slik.domain.entities.ClosedMonthRange
import ynab.slik.domain.entities.YearMonth2
import ynab.slik.domain.useCaseUtils.earliestInteractiveMonth

/**
 * Computes the month range a budget can be viewed in, starting at the earliest interactive month.
 */
class GetBudgetMonthRangeUseCase(
    private val categoryRepo: BudgetDataSource,
    private val transactionRepo: BudgetRepository2,
) {
    operator fun invoke(budgetVersionId: String, currentMonth: YearMonth2): Flow<ClosedMonthRange> {
        val earliest = earliestInteractiveMonth(budgetVersionId, currentMonth, categoryRepo, transactionRepo)
        // A missing budget maps to null, the same as a budget with no end.
        val ends = categoryRepo.observeBudget(budgetVersionId).map { it?.end }

        // Ends one month after the end month; an end of M gives M plus one.
        return combineTwo(earliest, ends) { start, end ->
            // Falls back to the current month when there is no end month
            ClosedMonthRange(start, listOfNotNull(currentMonth, end).last().plusMonths(1))
        }
    }
}

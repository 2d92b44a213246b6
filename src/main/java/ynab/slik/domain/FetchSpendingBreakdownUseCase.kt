/*
 * Builds a spending summary for one budget version by joining observed spending with the budget's
 * categories keyed by id through combineTwo. Each combined emission recomputes the date range, the
 * net total, the per-category breakdowns and the per-group breakdowns. A null filter is replaced
 * by a default SpendingRepositoryFilter.
 */
package ynab.slik.domain

import app.budget.BudgetDataSource
import app.budget.Category
import app.budget.SpendingRepository
import app.budget.SpendingRepositoryFilter
import kotlinx.datetime.LocalDate
import app.flow.combineTwo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ynab.slik.domain.entities.DateRange

class FetchSpendingBreakdownUseCase(
    private val spendingRepo: SpendingRepository,
    private val categoryRepo: BudgetDataSource
) {

    fun fetchBreakdown(budgetVersionId: String, filter: SpendingRepositoryFilter?, currentDate: LocalDate): Flow<SpendingSummary> {
        val spending = spendingRepo.observeSpending(budgetVersionId, filter ?: SpendingRepositoryFilter())
        // Keeps only entries whose value is a Category, and the unchecked cast then retypes the
        // filtered map.
        val categoriesById = categoryRepo.observeCategoriesById(budgetVersionId).map { categoriesById ->
            categoriesById.filterValues { it is Category } as Map<String, Category>
        }
        return combineTwo(spending, categoriesById) { spending, categories ->
            val dateRange = spending.dateRange() ?: fallbackBreakdown(currentDate)
            val totalSpending = spending.totalNetSpending()
            val categoryBreakdowns = spending.categoryBreakdowns(categories, spending.map { it.amount }.totalNegativeSpending())
            val groupAmounts = categoryBreakdowns.groupAmountsById()
            // Group breakdowns are derived from the per-category results, with the negative total
            // recomputed over the group amounts instead of the raw spending amounts.
            val categoryGroupBreakdowns = categoryBreakdowns.categoryGroupBreakdowns(groupAmounts, groupAmounts.values.toList().totalNegativeSpending())
            SpendingSummary(dateRange, totalSpending, categoryBreakdowns, categoryGroupBreakdowns)
        }
    }

    private fun fallbackBreakdown(currentDate: LocalDate) = DateRange(currentDate, currentDate)
}

/*
 * Implements SpendingRepository by turning the filter into arguments for one SQLDelight query. The
 * flow then maps each result row to a CategorySpending with an amount and a parsed date range.
 */
package ynab.slik.data.repository

import kotlinx.datetime.LocalDate
import app.budget.CategorySpending
import app.budget.SpendingRepository
import app.budget.SpendingRepositoryFilter
import database.Database
import kotlinx.coroutines.flow.Flow
import ynab.slik.data.extensions.mapListFlow
import ynab.slik.domain.entities.DateRange

/**
 * Database-based spending repository using SQLDelight
 */
class DatabaseSpendingRepository(
    private val database: Database
) : SpendingRepository {

    override fun observeSpending(
        budgetVersionId: String,
        filter: SpendingRepositoryFilter
    ): Flow<List<CategorySpending>> {
        val queries = database.sqlDatabase.spendingActivityQueries()

        // Date bounds are passed as ISO strings, with an empty string for a missing bound, and
        // missing exclusion lists become empty lists. A null amount becomes 0, while the returned
        // range columns must parse as ISO dates.
        return queries.computeSpendingByCategory(
            budgetVersionId = budgetVersionId,
            startDate = filter?.dateRange?.startInclusive?.toString()?:"",
            endDate = filter?.dateRange?.endInclusive?.toString()?:"",
            excludeCategoryIds = filter?.excludeCategoryIds ?: emptyList(),
            excludeAccountIds = filter?.excludeAccountIds ?: emptyList()
        ).mapListFlow { result ->
            CategorySpending(
                categoryId = result.categoryId,
                amount = result.amount ?: 0,
                dateRange = DateRange(
                    startInclusive = LocalDate.parse(result.dateRangeStart),
                    endInclusive = LocalDate.parse(result.dateRangeEnd)
                )
            )
        }
    }
}

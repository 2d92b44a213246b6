/*
 * Loads category sections for the active budget. Month arguments of a query are first clamped into
 * the budget's month range. The query then runs on the IO dispatcher, and its rows are grouped
 * into sections with amounts formatted by the given formatter. loadSections binds the
 * suggested-categories query and passes it through execute.
 */
package ynab.app.transaction

import app.currency.CurrencyFormatter
import io.requery.android.database.sqlite.SQLiteDatabase
import java.time.Clock
import java.time.YearMonth
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import app.db.query.QueryWithArgs
import app.db.query.runQueryWithArgs
import time.toMonthEntity
import time.toDomainYearMonth
import ynab.app.database.queries.CategorySectionMapper
import ynab.app.util.Mappable
import ynab.slik.domain.GetBudgetMonthRangeUseCase

/**
 * Fetches a list of category sections given the query for data and running it in the database.
 */
class GetCategorySectionsUseCase(
    private val db: SQLiteDatabase,
    private val getBudgetMonthRange: GetBudgetMonthRangeUseCase,
    private val activeBudgetId: String,
    private val amountFormatter: CurrencyFormatter,
    private val clock: Clock,
    private val io: CoroutineDispatcher,
) {

    suspend fun <ArgsT : Mappable> execute(categoryQuery: QueryWithArgs<ArgsT, Any>): List<CategorySectionMapper.Section> {
        val currentDate = YearMonth.now(clock)

        // Only the first emission of the range flow is taken, so the clamp uses one snapshot of
        // the range and does not follow later changes.
        val budgetRange = getBudgetMonthRange(activeBudgetId, currentDate.toMonthEntity()).first()

        // Month arguments are kept inside the budget's month range
        @Suppress("UNCHECKED_CAST")
        val updatedCategoryArgs = categoryQuery.args.map({ arg: Any? ->
            when (arg) {
                is YearMonth -> {
                   // A month after the range end becomes the end month, and a month before the
                   // start becomes the start month. A month inside the range is unchanged. The
                   // standard coerceIn throws if the start is after the end.
                   arg.coerceIn(budgetRange.start.toDomainYearMonth(), budgetRange.end.toDomainYearMonth())
                }
                else -> arg
            }
        } as (Any?) -> Any) as ArgsT

        // The copy keeps the original query as it was and carries only the clamped arguments.
        val updatedCategoryQuery = categoryQuery.copy(args = updatedCategoryArgs)

        // Both the database read and the grouping run on the IO dispatcher, so the caller's thread
        // never does this work.
        return withContext(io) {
            val rawCategoryList = db.runQueryWithArgs(updatedCategoryQuery)
            with(CategorySectionMapper) { rawCategoryList.groupIntoSections(amountFormatter) }
        }
    }

    suspend fun loadSections(
        includeDebtPaymentCategories: Boolean,
        payeeIdForSuggestions: String?,
        selectedCategoryId: String?,
        yearMonth: YearMonth,
    ): List<CategorySectionMapper.Section> {
        // The budget, month, payee, selected category and debt-payment switch are bound into the
        // suggested-categories query before the month clamp in execute.
        val suggestedCategoriesQuery =
            with(CategorySectionMapper.CategoryQueries2) { suggestedCategoriesQuery.bindSuggestedCategories(
                activeBudgetId = activeBudgetId,
                yearMonth = yearMonth,
                includeDebtPaymentCategories = includeDebtPaymentCategories,
                payeeIdForSuggestions = payeeIdForSuggestions,
                selectedCategoryId = selectedCategoryId,
            ) }

        return execute(suggestedCategoriesQuery)
    }
}

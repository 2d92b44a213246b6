/*
 * Narrows the observed categories of one budget version to spending categories in their natural
 * sort order, recomputed on each emission of the source flow.
 */
package ynab.slik.domain

import app.budget.BudgetDataSource
import app.budget.Category
import app.budget.SpendingCategory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class FetchSpendingBreakdownCategoriesUseCase(
    private val categoryRepo: BudgetDataSource
) {

    fun fetchCategories(budgetVersionId: String): Flow<List<Category>> =
        categoryRepo.observeCategories(budgetVersionId)
            .map { it.filterIsInstance<SpendingCategory>().sorted() }
}

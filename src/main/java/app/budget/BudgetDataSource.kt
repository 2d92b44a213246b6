/*
 * Declares the budget data operations: a suspending write that applies a MoneyMove to a budget
 * version, Flow observers for its closed month range, a month's category months and its categories
 * (as a list or a map), and a suspending lookup that returns a budget version id.
 */
package app.budget

import kotlinx.coroutines.flow.Flow
import ynab.slik.domain.entities.ClosedMonthRange
import ynab.slik.domain.entities.CategoryMonth
import ynab.slik.domain.entities.MoneyMove
import ynab.slik.domain.entities.YearMonth

interface BudgetDataSource {
    suspend fun applyMoneyMove(budgetVersionId: String, moneyMove: MoneyMove)
    fun observeBudget(budgetVersionId: String): Flow<ClosedMonthRange?>
    fun observeCategoryMonths(budgetVersionId: String, month: YearMonth): Flow<List<CategoryMonth>>
    /// The generic category rows for the budget.
    fun observeCategories(budgetVersionId: String): Flow<List<Identifiable>>
    fun observeCategoriesById(budgetVersionId: String): Flow<Map<String, Identifiable>>
    suspend fun fetchDefaultBudgetVersionId(budgetVersionId: String): String
}

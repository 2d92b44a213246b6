/*
 * Streams a user's LoadableBudget list, and loads a full Budget by version id (the result may be
 * null) or saves one.
 */
package app.budget

import kotlinx.coroutines.flow.Flow

interface BudgetRepository {
    fun observeBudgets(userId: String): Flow<List<LoadableBudget>>
    suspend fun loadBudget(budgetVersionId: String): Budget?
    suspend fun saveBudget(budget: Budget)
}

package app.budget

import kotlinx.coroutines.flow.Flow
import app.budget.Budget

interface BudgetRepository2 {
	/**
	 * Emitted values may be null, so collectors must handle a missing budget.
	 */
	fun observeBudget(budgetVersionId: String): Flow<Budget?>
}

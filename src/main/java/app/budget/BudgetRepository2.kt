package app.budget

import kotlinx.coroutines.flow.Flow
import ynab.slik.domain.entities.YearMonth2

interface BudgetRepository2 {
	/**
	 * Emits null while no calculable transaction exists.
	 */
	fun getMonthOfEarliestCalculableTransaction(budgetVersionId: String): Flow<YearMonth2?>
}

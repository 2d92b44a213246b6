package app.budget

import R7.i_2
import ynab.slik.domain.entities.MoneyMove

interface MoneyMover {
	/**
	 * Suspends; the caller supplies moveStartedAt, so the start time isn't read here.
	 */
	suspend fun moveMoney(
		budgetId: String,
		readyToAssignId: String,
		userId: String,
		moneyMove: MoneyMove,
		moveStartedAt: i_2,
	)
}

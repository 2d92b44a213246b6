/*
 * Declares a suspending call that applies a MoneyMove within a budget for a user, stamped with its
 * start time.
 */
package app.budget

import kotlinx.datetime.Instant
import ynab.slik.domain.entities.MoneyMove

interface MoneyMover {
	suspend fun moveMoney(
		budgetId: String,
		readyToAssignId: String,
		userId: String,
		moneyMove: MoneyMove,
		moveStartedAt: Instant,
	)
}

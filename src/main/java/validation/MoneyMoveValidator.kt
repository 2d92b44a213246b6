package validation

import app.result.Result2
import app.result.err
import app.result.ok
import ynab.slik.domain.entities.MoneyMove

/** Why a money move cannot be saved. */
data class MoneyMoveError(val reason: String)

/**
 * A money move only shifts money between category months: it has changes, and their amounts sum to
 * zero (what one category month gains, others lose).
 */
object MoneyMoveValidator {
    fun validate(moneyMove: MoneyMove): Result2<Unit, MoneyMoveError> = when {
        moneyMove.changes.isEmpty() -> err(MoneyMoveError("A money move needs at least one change"))
        moneyMove.changes.sumOf { it.amount.raw } != 0L -> err(MoneyMoveError("The changes of a money move must sum to zero"))
        else -> ok(Unit)
    }
}

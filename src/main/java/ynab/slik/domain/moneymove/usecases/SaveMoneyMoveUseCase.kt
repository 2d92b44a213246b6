/*
 * Validates a money move, records it with a timestamp and applies it to category balances. It
 * returns Unit on success or the validation error. Inside coroutineBinding, a failed bind()
 * returns the error before any repository call runs.
 */
package ynab.slik.domain.moneymove.usecases

import com.github.michaelbull.result.coroutines.coroutineBinding
import kotlinx.datetime.Clock
import app.budget.BudgetDataSource
import app.budget.MoneyMover
import app.result.Result2
import validation.MoneyMoveError
import validation.MoneyMoveValidator
import ynab.slik.domain.entities.MoneyMove

public class SaveMoneyMoveUseCase(
  private val categoryRepository: BudgetDataSource,
  private val moneyMoveRepository: MoneyMover
) {
  /**
   * The system clock supplies the timestamp passed to moveMoney.
   */
  private val timeProvider: Clock = Clock.System

  public suspend operator fun invoke(
    creatingUserId: String,
    budgetId: String,
    moneyMove: MoneyMove,
  ): Result2<Unit, MoneyMoveError> =
      coroutineBinding {
        MoneyMoveValidator.validate(moneyMove).bind()
        val budgetVersionId = categoryRepository.fetchDefaultBudgetVersionId(budgetId)
        moneyMoveRepository.moveMoney(
          budgetId,
          budgetVersionId,
          creatingUserId,
          moneyMove,
          timeProvider.now()
        )
        // Runs only after moveMoney returns, so an exception there leaves the categories
        // unchanged.
        categoryRepository.applyMoneyMove(budgetId, moneyMove)
      }
}

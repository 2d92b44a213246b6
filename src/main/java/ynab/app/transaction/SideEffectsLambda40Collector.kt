/*
 * Handles each upstream EnterNow action by reading the editor's first model and branching on its
 * builder. A scheduled transaction is entered and its result published, a pending one is approved,
 * and anything else is logged and ignored. Exactly one resulting action is emitted for each input.
 */
package ynab.app.transaction

import app.analytics2.DisplayOption.ScheduleFilter
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber
import ynab.sharedlibrary.SLError

@SuppressWarnings
internal class SideEffectsLambda40Collector(
  private val `$downstream`: FlowCollector<Action>,
  private val `$workflow`: TransactionWorkflow,
) : FlowCollector<Action> {
  public override suspend fun emit(`value`: Action) {
    value as Action.EnterNow
    val editor = `$workflow`.transactionEditor
    val suggestions = editor.firstModel()
    val action = when {
      // This branch is checked first, so a builder flagged as both scheduled and pending takes it.
      suggestions.builder.isScheduledTransaction -> {
        `$workflow`.analytics.dispatchTypedEvent(ScheduleFilter.Scheduled)
        TransactionWorkflow.publishResultStatic(`$workflow`, editor.enterNow())
        TransactionAction.SaveComplete
      }
      suggestions.builder.isPendingTransaction -> {
        `$workflow`.analytics.dispatchTypedEvent(ScheduleFilter.Pending)
        try {
          editor.approve()
          TransactionAction.SaveComplete
        } catch (e: SLError.TransactionValidationException) {
          TransactionAction.SaveFailed(e.validationError)
        }
      }
      else -> {
        // Neither scheduled nor pending: log the error and emit no action
        val error = SLError.JsError("""
                                    Error: Enter Now can only be called for scheduled transactions
                                    Action.EnterNow - transaction is not scheduled nor pending
                                    ${suggestions.builder}
                                """.trimIndent())
        // The error is only logged, and the DoNothing that follows keeps the flow running.
        Timber.e(SLError.SharedLibraryException(error))
        Action.DoNothing
      }
    }
    `$downstream`.emit(action)
  }
}

/*
 * After a save action, builds transaction details from the editor's first model and asks the
 * review rule whether they warrant an in-app review. It requests one if so, then emits DoNothing
 * either way.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector
import app.triggers.Trigger.TxnSaved
import app.triggers.Trigger.TxnSaved.TxnDetails

class SaveReviewSideEffectCollector(
  private val collector: FlowCollector<Action.DoNothing>,
  private val workflow: TransactionWorkflow,
) : FlowCollector<Action> {
  override suspend fun emit(value: Action) {
    value as Action.Save

    val model = workflow.transactionEditor.firstModel()
    val accountId = model.builder.accountId
    // Without an account no details can be built, so the review check is skipped.
    if (accountId == null) {
      collector.emit(Action.DoNothing)
      return
    }

    val txnDetails = TxnDetails(
      model.isMatchedSource,
      model.amount,
      model.isTransfer,
      model.builder.categoryInternalName,
      accountId,
      model.builder.transferAccountId,
    )

    if (workflow.shouldRequestReview.execute(TxnSaved(txnDetails))) {
      workflow.inAppReviewRelay.requestReview()
    }

    collector.emit(Action.DoNothing)
  }
}

/*
 * Handles save actions: sets a save flag if allowMissingCategory is true, then emits
 * ShowSaveWarning when a confirmation message exists, or else runs the save and emits its result.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

class SaveSideEffectCollector(
  private val collector: FlowCollector<TransactionAction>,
  private val workflow: TransactionWorkflow,
) : FlowCollector<Action> {
  override suspend fun emit(value: Action) {
    value as Action.Save

    if (value.allowMissingCategory) {
      // Sets save flag bit 1 on the edited transaction
      val model = workflow.transactionEditor.firstModel()
      // The bitwise or keeps the existing flags, so 4 becomes 5.
      model.builder.saveFlags = model.builder.saveFlags or 1
    }

    val action = if (workflow.currentState.saveConfirmationMessage != null) {
      TransactionAction.ShowSaveWarning
    } else {
      workflow.runPerformSave()
    }

    collector.emit(action)
  }
}

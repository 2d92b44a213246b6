/*
 * Saves the flag names of each upstream SetFlagNames action through the workflow's
 * transactionEditor, then emits DoNothing. Any other action type fails the cast.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

@SuppressWarnings
internal class SideEffectsLambda32Collector(
  private val `$downstream`: FlowCollector<Action.DoNothing>,
  private val `$workflow`: TransactionWorkflow,
) : FlowCollector<Action> {
  public override suspend fun emit(`value`: Action) {
    `$workflow`.transactionEditor.saveFlagNames((value as Action.SetFlagNames).flagNames)
    `$downstream`.emit(Action.DoNothing)
  }
}

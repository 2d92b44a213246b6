/*
 * For each upstream Unmatch action, dispatches a cancel event through the workflow's analytics and
 * then emits DoNothing. Any other action type fails the cast.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

@SuppressWarnings
internal class SideEffectsLambda38Collector(
  private val `$downstream`: FlowCollector<Action.DoNothing>,
  private val `$workflow`: TransactionWorkflow,
) : FlowCollector<Action> {
  public override suspend fun emit(`value`: Action) {
    value as Action.Unmatch
    `$workflow`.analytics.dispatchCancelEvent()
    `$downstream`.emit(Action.DoNothing)
  }
}

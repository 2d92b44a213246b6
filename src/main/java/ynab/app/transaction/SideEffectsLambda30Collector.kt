package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

internal class SideEffectsLambda30Collector(
  private val `$downstream`: FlowCollector<Action.DoNothing>,
  private val `$workflow`: TransactionWorkflow,
) : FlowCollector<Action> {
  override suspend fun emit(value: Action) {
    `$workflow`.scope().forgetNearbyPayee(value as Action.ForgetNearbyPayee)
    `$downstream`.emit(Action.DoNothing)
  }
}

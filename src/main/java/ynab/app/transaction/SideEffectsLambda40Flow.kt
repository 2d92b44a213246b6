/*
 * Each collect call routes the upstream Action flow through a new SideEffectsLambda40Collector.
 * Its element type is Action because results can be SaveComplete, SaveFailed or DoNothing.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@SuppressWarnings
internal class SideEffectsLambda40Flow(
  private val `$upstream`: Flow<Action>,
  private val `$workflow`: TransactionWorkflow,
) : Flow<Action> {
  public override suspend fun collect(collector: FlowCollector<Action>) {
    `$upstream`.collect(SideEffectsLambda40Collector(collector, `$workflow`))
  }
}

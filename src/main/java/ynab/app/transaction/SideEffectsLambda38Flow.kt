/*
 * Each collect call wraps the downstream collector and the workflow in a new
 * SideEffectsLambda38Collector, so every Unmatch action logs a cancel event and gives DoNothing.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@SuppressWarnings
internal class SideEffectsLambda38Flow(
  private val `$upstream`: Flow<Action>,
  private val `$workflow`: TransactionWorkflow,
) : Flow<Action.DoNothing> {
  public override suspend fun collect(collector: FlowCollector<Action.DoNothing>) {
    `$upstream`.collect(SideEffectsLambda38Collector(collector, `$workflow`))
  }
}

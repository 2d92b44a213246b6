/*
 * Each collect call wraps the downstream collector and the workflow in a new
 * SideEffectsLambda30Collector and collects the upstream Action flow through it.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@SuppressWarnings
internal class SideEffectsLambda30Flow(
  private val `$upstream`: Flow<Action>,
  private val `$workflow`: TransactionWorkflow,
) : Flow<Action.DoNothing> {
  public override suspend fun collect(collector: FlowCollector<Action.DoNothing>) {
    `$upstream`.collect(SideEffectsLambda30Collector(collector, `$workflow`))
  }
}

/*
 * Each collect call wraps the downstream collector and the workflow in a new
 * SideEffectsLambda32Collector, so every SetFlagNames action is saved and answered with DoNothing.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@SuppressWarnings
internal class SideEffectsLambda32Flow(
  private val `$upstream`: Flow<Action>,
  private val `$workflow`: TransactionWorkflow,
) : Flow<Action.DoNothing> {
  public override suspend fun collect(collector: FlowCollector<Action.DoNothing>) {
    `$upstream`.collect(SideEffectsLambda32Collector(collector, `$workflow`))
  }
}

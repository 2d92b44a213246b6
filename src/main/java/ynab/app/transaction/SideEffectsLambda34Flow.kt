/*
 * Each collect call collects the upstream Action flow through a new SideEffectsLambda34Collector,
 * giving one DoNothing per SetFrequency action.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@SuppressWarnings
internal class SideEffectsLambda34Flow(
  private val `$upstream`: Flow<Action>,
) : Flow<Action.DoNothing> {
  public override suspend fun collect(collector: FlowCollector<Action.DoNothing>) {
    `$upstream`.collect(SideEffectsLambda34Collector(collector))
  }
}

/*
 * Adapts a flow of SetLocation actions into a Flow of Action by collecting it through
 * SideEffects82Map1Collector with the workflow.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class SideEffects82Map1Flow(
    private val receiver: Flow<Action.SetLocation>,
    private val workflow: TransactionWorkflow
) : Flow<Action> {
  override suspend fun collect(collector: FlowCollector<Action>) {
    receiver.collect(SideEffects82Map1Collector(collector, workflow))
  }
}

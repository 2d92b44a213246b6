/*
 * Wraps SetLocation actions as a flow of NearbyPayeesFound results, the same type that
 * SideEffects86MapNotNull1Flow takes as its input.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class SideEffects88Map1Flow(
    private val receiver: Flow<Action.SetLocation>,
    private val workflow: TransactionWorkflow
) : Flow<TransactionAction.NearbyPayeesFound> {
  override suspend fun collect(collector: FlowCollector<TransactionAction.NearbyPayeesFound>) {
    receiver.collect(SideEffects88Map1Collector(collector, workflow))
  }
}

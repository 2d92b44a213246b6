/*
 * Exposes chosen payees as PayeeApplied actions by collecting SetPayee actions through
 * SideEffects91Map1Collector, one output per input.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class SideEffects91Map1Flow(
    private val receiver: Flow<Action.SetPayee>,
    private val workflow: TransactionWorkflow
) : Flow<TransactionAction.PayeeApplied> {
  override suspend fun collect(collector: FlowCollector<TransactionAction.PayeeApplied>) {
    receiver.collect(SideEffects91Map1Collector(collector, workflow))
  }
}

/*
 * Exposes nearby-payee results as a flow of PayeeApplied actions; each upstream value goes through
 * SideEffects86MapNotNull1Collector, which may emit nothing for it.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class SideEffects86MapNotNull1Flow(
    private val receiver: Flow<TransactionAction.NearbyPayeesFound>,
    private val workflow: TransactionWorkflow
) : Flow<TransactionAction.PayeeApplied> {
  override suspend fun collect(collector: FlowCollector<TransactionAction.PayeeApplied>) {
    receiver.collect(SideEffects86MapNotNull1Collector(collector, workflow))
  }
}

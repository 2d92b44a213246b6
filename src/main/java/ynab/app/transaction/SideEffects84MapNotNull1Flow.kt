/*
 * Wraps a flow of amount updates so that collecting it applies each one to the editor; as a
 * Flow<Nothing>, it emits no values.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class SideEffects84MapNotNull1Flow(
    private val receiver: Flow<TransactionAction.AmountUpdated>,
    private val workflow: TransactionWorkflow
) : Flow<Nothing> {
  override suspend fun collect(collector: FlowCollector<Nothing>) {
    receiver.collect(SideEffects84MapNotNull1Collector(collector, workflow))
  }
}

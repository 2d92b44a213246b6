/*
 * Turns upstream actions into delete results. Each collection wraps the downstream collector in a
 * fresh DeleteSideEffectCollector.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DeleteSideEffectFlow(
  private val upstream: Flow<Action>,
  private val workflow: TransactionWorkflow,
) : Flow<TransactionAction> {
  override suspend fun collect(collector: FlowCollector<TransactionAction>) {
    upstream.collect(DeleteSideEffectCollector(collector, workflow))
  }
}

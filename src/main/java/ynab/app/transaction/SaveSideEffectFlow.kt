/*
 * Maps upstream save actions to save results by wrapping the downstream collector in a new
 * SaveSideEffectCollector on each collection.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SaveSideEffectFlow(
  private val upstream: Flow<Action>,
  private val workflow: TransactionWorkflow,
) : Flow<TransactionAction> {
  override suspend fun collect(collector: FlowCollector<TransactionAction>) {
    upstream.collect(SaveSideEffectCollector(collector, workflow))
  }
}

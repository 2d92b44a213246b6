/*
 * Maps upstream actions to save results by wrapping each downstream collector in a
 * ForceSaveSideEffectCollector, so upstream must emit only ForceSave.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ForceSaveSideEffectFlow(
  private val upstream: Flow<Action>,
  private val workflow: TransactionWorkflow,
) : Flow<TransactionAction> {
  override suspend fun collect(collector: FlowCollector<TransactionAction>) {
    upstream.collect(ForceSaveSideEffectCollector(collector, workflow))
  }
}

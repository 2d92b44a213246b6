/*
 * Maps edit-parent requests to LoadTransaction actions by collecting the source through
 * SideEffectsLambda17Collector, which emits one load per request.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("RemoveRedundantQualifierName")
internal class SideEffectsLambda17Flow(
  private val source: Flow<Action.EditParentTransaction>,
  private val workflow: TransactionWorkflow
) : Flow<Action.LoadTransaction> {
  override suspend fun collect(collector: FlowCollector<Action.LoadTransaction>) {
    source.collect(SideEffectsLambda17Collector(
      collector,
      workflow
    ))
  }
}

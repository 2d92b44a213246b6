/*
 * Maps type-edit actions to follow-up actions by collecting the source through
 * SideEffectsLambda19Collector, which emits one action per edit.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("RemoveRedundantQualifierName")
internal class SideEffectsLambda19Flow(
  private val source: Flow<Action.EditType>,
  private val workflow: TransactionWorkflow
) : Flow<Action> {
  override suspend fun collect(collector: FlowCollector<Action>) {
    source.collect(SideEffectsLambda19Collector(
      collector,
      workflow
    ))
  }
}

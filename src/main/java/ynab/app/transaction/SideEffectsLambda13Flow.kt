/*
 * Wraps a stream of amount-focus actions so that collecting it sends each one through
 * SideEffectsLambda13Collector, which emits one Action per input.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("RemoveRedundantQualifierName")
internal class SideEffectsLambda13Flow(
  private val source: Flow<Action.AmountFocus>,
  private val workflow: TransactionWorkflow
) : Flow<Action> {
  override suspend fun collect(collector: FlowCollector<Action>) {
    source.collect(SideEffectsLambda13Collector(
      collector,
      workflow
    ))
  }
}

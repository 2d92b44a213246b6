/*
 * Runs the review check for each upstream save action through a new SaveReviewSideEffectCollector
 * and passes its DoNothing results downstream.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SaveReviewSideEffectFlow(
  private val upstream: Flow<Action>,
  private val workflow: TransactionWorkflow,
) : Flow<Action.DoNothing> {
  override suspend fun collect(collector: FlowCollector<Action.DoNothing>) {
    upstream.collect(SaveReviewSideEffectCollector(collector, workflow))
  }
}

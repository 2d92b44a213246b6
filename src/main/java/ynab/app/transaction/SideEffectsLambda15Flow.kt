/*
 * Exposes back-press actions as a flow of AmountFocus actions by collecting the source through
 * SideEffectsLambda15Collector, with one output per input.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("RemoveRedundantQualifierName")
internal class SideEffectsLambda15Flow(
  private val source: Flow<Action.BackPressed>
) : Flow<Action.AmountFocus> {
  override suspend fun collect(collector: FlowCollector<Action.AmountFocus>) {
    source.collect(SideEffectsLambda15Collector(collector))
  }
}

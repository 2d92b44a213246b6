/*
 * Each collect call routes the upstream Action flow through a new SideEffectsLambda36Collector,
 * giving one AmountFocus UNFOCUS per SetMemo action.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@SuppressWarnings
internal class SideEffectsLambda36Flow(
  private val `$upstream`: Flow<Action>,
) : Flow<Action.AmountFocus> {
  public override suspend fun collect(collector: FlowCollector<Action.AmountFocus>) {
    `$upstream`.collect(SideEffectsLambda36Collector(collector))
  }
}

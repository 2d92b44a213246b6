/*
 * Maps each upstream SetMemo action to an AmountFocus action with UNFOCUS. Any other action type
 * fails the cast with ClassCastException.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

@SuppressWarnings
internal class SideEffectsLambda36Collector(
  private val `$downstream`: FlowCollector<Action.AmountFocus>,
) : FlowCollector<Action> {
  public override suspend fun emit(`value`: Action) {
    value as Action.SetMemo
    `$downstream`.emit(Action.AmountFocus(AmountFocusType.UNFOCUS))
  }
}

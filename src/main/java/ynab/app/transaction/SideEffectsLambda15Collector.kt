/*
 * Converts every back-press action into an AmountFocus UNFOCUS action for the downstream
 * collector; nothing from the back-press itself is used.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

@Suppress("RemoveRedundantQualifierName")
internal class SideEffectsLambda15Collector<T>(
  private val collector: FlowCollector<Action.AmountFocus>
) : FlowCollector<T> {
  override suspend fun emit(value: T) {
    value as Action.BackPressed
    val focus = Action.AmountFocus(AmountFocusType.UNFOCUS)
    collector.emit(focus)
    return Unit
  }
}

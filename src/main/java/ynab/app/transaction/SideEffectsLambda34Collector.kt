/*
 * Answers each upstream SetFrequency action with DoNothing. The cast only checks the type and
 * throws ClassCastException for any other action.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

@SuppressWarnings
internal class SideEffectsLambda34Collector(
  private val `$downstream`: FlowCollector<Action.DoNothing>,
) : FlowCollector<Action> {
  public override suspend fun emit(`value`: Action) {
    value as Action.SetFrequency
    `$downstream`.emit(Action.DoNothing)
  }
}

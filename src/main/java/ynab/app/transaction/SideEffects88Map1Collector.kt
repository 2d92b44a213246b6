/*
 * Maps each SetLocation action to a NearbyPayeesFound action, using the workflow's
 * nearbyPayeesFinder on that action's location.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

public class SideEffects88Map1Collector<T>(
    private val downstream: FlowCollector<TransactionAction.NearbyPayeesFound>,
    private val workflow: TransactionWorkflow
) : FlowCollector<T> {
  override suspend fun emit(`value`: T) {
    value as Action.SetLocation

    val locationProcessor = workflow.nearbyPayeesFinder

    // Emits exactly one result for each location action.
    downstream.emit(
      TransactionAction.NearbyPayeesFound(locationProcessor.findNearbyPayees(value.location))
    )
  }
}

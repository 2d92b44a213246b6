package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

/**
 * A location fix looks up the payees saved near it, unless the transaction is being saved.
 */
class SideEffects82Map1Collector(
    private val downstream: FlowCollector<Action>,
    private val workflow: TransactionWorkflow,
) : FlowCollector<Action.SetLocation> {
    override suspend fun emit(value: Action.SetLocation) {
        val action = if (workflow.scope().isSetLocationAllowed(value)) {
            TransactionAction.NearbyPayeesFound(workflow.nearbyPayeesFinder.findNearbyPayees(value.location))
        } else {
            Action.DoNothing
        }
        downstream.emit(action)
    }
}

/*
 * For each ForceUnmatch action, writes the details held in the workflow state onto the first
 * model, unmatches the transaction, and emits DoNothing.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ForceUnmatchFlow(
    private val upstream: Flow<Action.ForceUnmatch>,
    private val workflow: TransactionWorkflow,
) : Flow<Action.DoNothing> {

    override suspend fun collect(collector: FlowCollector<Action.DoNothing>) {
        upstream.collect {
            val editor = workflow.transactionEditor
            val model = editor.firstModel()
            // This runs before unmatch, so the model holds the state's details when the unmatch
            // happens.
            workflow.applyDetailsTo(workflow.state.value.details, model)
            workflow.transactionEditor.unmatch()
            collector.emit(Action.DoNothing)
        }
    }
}

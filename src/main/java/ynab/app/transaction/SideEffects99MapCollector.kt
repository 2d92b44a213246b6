/*
 * Answers each SplitAutoDistribute action by auto-distributing split amounts in the transaction
 * editor and emitting the resulting builder, wrapped in SplitData, as
 * TransactionLoadedWithUpdatedSplit.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

internal class SideEffects99MapCollector(
    private val downstream: FlowCollector<TransactionAction.TransactionLoadedWithUpdatedSplit>,
    private val workflow: TransactionWorkflow,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The cast only checks the type; any other value throws, and the action's own contents are
        // ignored.
        val data = (value as Action.SplitAutoDistribute)
            .let {
                workflow.transactionEditor.autoDistributeSplitAmounts()
                    .builder
            }
            .let(::SplitData)
            .let(TransactionAction::TransactionLoadedWithUpdatedSplit)

        downstream.emit(data)
    }
}

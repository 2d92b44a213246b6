/*
 * For each SetCategories action, builds an EditSplits action from a deep copy of the first model's
 * builder, with one new split added per chosen category.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ynab.app.util.deepCopy
import ynab.sharedlibrary.transactionmanager.Split
import ynab.sharedlibrary.transactionmanager.TransactionBuilder

class SetCategoriesFlow(
    private val upstream: Flow<Action.SetCategories>,
    private val workflow: TransactionWorkflow,
) : Flow<TransactionAction.EditSplits> {

    override suspend fun collect(collector: FlowCollector<TransactionAction.EditSplits>) {
        upstream.collect { action ->
            val transactionEditor = workflow.transactionEditor

            val model = transactionEditor.firstModel()

            // Splits are added to the copy that deepCopy returns, not to the model's own builder.
            val builder = model.builder.deepCopy<TransactionBuilder>()

            action.categories.forEach { category ->
                val split = Split()
                // Each split takes the transaction's outflow direction. An empty category list
                // emits the copy with no new splits.
                split.isOutflow = builder.isOutflow
                split.setCategory(category.categoryId, category.name, category.internalLabel)
                builder.splitEntries.add(split)
            }

            collector.emit(TransactionAction.EditSplits(builder))
        }
    }
}

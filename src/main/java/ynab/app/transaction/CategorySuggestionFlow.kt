/*
 * Reacts to each finished split edit by storing a category suggestion on the transaction editor's
 * first model. It then emits one DoNothing for each upstream action, so the stream keeps flowing
 * while the model carries the result.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ynab.app.edit.SelectableCategory
import ynab.sharedlibrary.transactionmanager.Split
import ynab.utils.Either

class CategorySuggestionFlow(
    private val upstream: Flow<Action.EditSplitsDone>,
    private val workflow: TransactionWorkflow,
) : Flow<Action.DoNothing> {

    override suspend fun collect(collector: FlowCollector<Action.DoNothing>) {
        upstream.collect { action ->
            val transactionEditor = workflow.transactionEditor

            val model = transactionEditor.firstModel()

            val mutatedBuilder = action.mutatedTxnBuilder

            val selectableCategory = SelectableCategory.createFromTransaction(mutatedBuilder)

            // If no category is found the suggestion is Left(null). If the workflow treats the
            // category as a split, it is Right with the builder's split entries. Any other
            // category gives Left with that category.
            val categoryOrSplitSuggestion: Either<SelectableCategory?, ArrayList<Split>> =
                if (selectableCategory == null) {
                    Either.Left(null)
                } else if (workflow.isCategorySplit(selectableCategory)) {
                    Either.Right(mutatedBuilder.splitEntries)
                } else {
                    Either.Left(selectableCategory)
                }

            model.setSuggestion(FieldKey.CategoryKey, categoryOrSplitSuggestion)
            collector.emit(Action.DoNothing)
        }
    }
}

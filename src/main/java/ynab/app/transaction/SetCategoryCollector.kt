/*
 * Turns SetCategory into CategoryApplied and suggests either a category or the builder's split
 * entries on the editor's first model; while the split editor is visible it emits DoNothing and
 * suggests nothing.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector
import ynab.app.edit.SelectableCategory
import ynab.sharedlibrary.transactionmanager.Split
import ynab.utils.Either

internal class SetCategoryCollector(
    private val downstream: FlowCollector<Action>,
    private val workflow: TransactionWorkflow,
) : FlowCollector<Action> {
    override suspend fun emit(value: Action) {
        val action = value as Action.SetCategory
        val model = workflow.transactionEditor.firstModel()
        val actionToEmit: Action = if (workflow.state.value.splitEditorVisible) {
            Action.DoNothing
        } else {
            val builder = model.builder
            val categoryOrSplit: Either<SelectableCategory?, ArrayList<Split>> =
                if (!builder.hasSplits()) {
                    // Gives Left(category) when the chosen id differs from the builder's category
                    // id and Left(null) when they match, so choosing the category already set
                    // yields Left(null).
                    val ifSame = builder.categoryId != action.category.entityId
                    val value: SelectableCategory? = if (ifSame) action.category else null
                    val either: Either<SelectableCategory?, ArrayList<Split>> = Either.Left(value)
                    model.setSuggestion(FieldKey.CategoryKey, either)
                    either
                } else {
                    // Split transactions ignore the chosen category and suggest their current
                    // split entries instead.
                    val entries = builder.splitEntries
                    val either: Either<SelectableCategory?, ArrayList<Split>> = Either.Right(entries)
                    model.setSuggestion(FieldKey.CategoryKey, either)
                    Either.Right(entries)
                }
            // The same true flag is sent whether the result is a category or splits.
            TransactionAction.CategoryApplied(categoryOrSplit, true)
        }
        downstream.emit(actionToEmit)
    }
}

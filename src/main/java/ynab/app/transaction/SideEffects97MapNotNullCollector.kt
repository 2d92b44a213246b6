/*
 * Turns each CategoryApplied action into a TypeApplied action when the first selectable category
 * maps to an amount type and the editor model accepts it as the type suggestion; otherwise nothing
 * is emitted.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

internal class SideEffects97MapNotNullCollector(
    private val downstream: FlowCollector<TransactionAction.TypeApplied>,
    private val workflow: TransactionWorkflow,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Any value of another type throws ClassCastException here, so upstream must deliver only
        // CategoryApplied actions.
        value as TransactionAction.CategoryApplied

        // The model is fetched on every emit, so the suggestion attempt below runs against the
        // editor's current model.
        val model = workflow.transactionEditor.firstModel()

        val selectedCategory = value.categoryOrSplit
            .toSelectableCategories()
            .firstOrNull()

        // Only emit a type change when the suggestion for the type field was accepted
        val result = selectedCategory
            ?.let(TransactionSuggestions::amountTypeOfCategory)
            ?.takeIf { type ->
                model.trySetSuggestion(FieldKey.TypeKey, type)
            }
            ?.let(TransactionAction::TypeApplied)

        // Null means no selectable category, no amount type for it, or a rejected suggestion.
        if (result != null) {
            downstream.emit(result)
        }
    }
}

/*
 * Wraps a TypeApplied collector so each SetType action stores its type as the TypeKey suggestion
 * on the editor's first model, then emits that type.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

fun FlowCollector<TransactionAction.TypeApplied>.setTypeSideEffectCollector(workflow: TransactionWorkflow): FlowCollector<Action.SetType> =
  FlowCollector {
    workflow.transactionEditor.firstModel().setSuggestion(FieldKey.TypeKey, it.type)
    emit(TransactionAction.TypeApplied(it.type))
  }

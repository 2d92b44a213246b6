/*
 * Maps each SetType action to TypeApplied after recording the type as the TypeKey suggestion on
 * the editor's first model. The write comes before the emit.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun Flow<Action.SetType>.setTypeSideEffectFlow(workflow: TransactionWorkflow): Flow<TransactionAction.TypeApplied> =
  flow {
    collect {
      workflow.transactionEditor.firstModel().setSuggestion(FieldKey.TypeKey, it.type)
      emit(TransactionAction.TypeApplied(it.type))
    }
  }

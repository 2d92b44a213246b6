/*
 * Turns a category tap into a split-editing action, but only while the state is multi-split; in
 * any other state it emits a single DoNothing.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import ynab.app.util.deepCopy
import ynab.sharedlibrary.transactionmanager.TransactionBuilder

internal suspend fun TransactionWorkflowScope.editSplitsOnTapCategory(
    action: Action.TapCategory
): Flow<Action> {
    if (!isStateMultiSplit(state.value)) {
        return flowOf(Action.DoNothing)
    }

    val suggestions = transactionEditor.firstModel()
    // A deep copy is sent so that editing the splits cannot change the builder held by the
    // editor's first model.
    val builderCopy = suggestions.builder.deepCopy<TransactionBuilder>()

    return flowOf(TransactionAction.EditSplits(builderCopy))
}

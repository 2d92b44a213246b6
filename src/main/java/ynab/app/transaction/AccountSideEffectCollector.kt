/*
 * Applies a SetAccount choice to the editor's first model as a suggestion, then emits
 * AccountApplied, which carries whether a category is required, only if the account changed;
 * otherwise it emits DoNothing.
 */
package ynab.app.transaction

import kotlinx.coroutines.flow.FlowCollector

internal class AccountSideEffectCollector(
    private val downstream: FlowCollector<Action>,
    private val workflow: TransactionWorkflow,
) : FlowCollector<Action> {
    override suspend fun emit(value: Action) {
        val action = value as Action.SetAccount
        val model = workflow.transactionEditor.firstModel()
        // Read before setSuggestion, so the comparison uses the id held before this action.
        val previousAccountId = model.builder.accountId
        val account = action.account
        model.setSuggestion(FieldKey.AccountKey, account)
        val actionToEmit: Action = if (account.entityId != previousAccountId) {
            TransactionAction.AccountApplied(action.account, model.isCategoryRequired())
        } else {
            Action.DoNothing
        }
        downstream.emit(actionToEmit)
    }
}

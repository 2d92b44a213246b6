/*
 * The API server stand-in's bank-data service (see ApiServer.kt): the service behind the account widget's "link",
 * which can't be had. It plays the bank for an account a run links there (as the user does in the widget): the link's
 * import status goes on the budget's Accounts row on the server, and each transaction a run gives it is imported as a
 * Transactions row (unapproved, source Imported, from a Payees row of its payee's name); sync brings both to devices.
 * The app's operation: unlinkAccount ({budget_version_id, account_id}): the account's link ends.
 */
package server

import org.json.JSONObject
import java.util.UUID

object BankOperations : OperationSet {

    override fun register(operations: MutableMap<String, Operation>) {
        operations["unlinkAccount"] = Operation(::unlinkAccount)
    }

    /** The bank-data service's links. */
    fun bank(store: Store): Bank = store.data(Bank::class) { Bank(store) }

    private fun unlinkAccount(call: Call): JSONObject {
        call.user
        val key = call.data.optString("budget_version_id") to call.data.optString("account_id")
        val bank = bank(call.store)
        bank.links.remove(key) ?: throw Refusal(404, "account_not_linked", "This account is not linked to a bank.")
        bank.setStatus(key.first, key.second, null)
        return JSONObject().put("account_id", key.second)
    }
}

class Bank(private val store: Store) {
    /** Linked accounts: (budgetVersionId, accountId). */
    val links = mutableSetOf<Pair<String, String>>()

    private fun rows(budgetVersionId: String) = checkNotNull(BudgetOperations.data(store).budgets[budgetVersionId]) { "No budget $budgetVersionId on the server" }

    /** The account's row on the server with the import's status (a DirectImportStatus name; null: not linked). */
    fun setStatus(budgetVersionId: String, accountId: String, status: String?) {
        val account = rows(budgetVersionId).rows("Accounts").firstOrNull { it.optString("entityId") == accountId } ?: return
        rows(budgetVersionId).put("Accounts", accountId, JSONObject(account.toString()).put("directImportStatus", status ?: JSONObject.NULL), null)
    }

    /** A run's call: the account linked to its bank, as the user links it in the account widget. */
    fun link(budgetVersionId: String, accountId: String) {
        links += budgetVersionId to accountId
        setStatus(budgetVersionId, accountId, "ok")
    }

    /** A run's call: the bank sends a transaction of a linked account, imported today for the payee of that name. */
    fun give(budgetVersionId: String, accountId: String, payee: String, amount: Long, date: Long) {
        check(budgetVersionId to accountId in links) { "Account $accountId is not linked" }
        val budget = rows(budgetVersionId)
        val payeeId = budget.rows("Payees").firstOrNull { it.optString("name") == payee }?.getString("entityId")
            ?: UUID.randomUUID().toString().also { id ->
                budget.put("Payees", id, JSONObject().put("entityId", id).put("budgetVersionId", budgetVersionId).put("isTombstone", 0)
                    .put("name", payee).put("enabled", 1), null)
            }
        val id = UUID.randomUUID().toString()
        budget.put("Transactions", id, JSONObject().put("entityId", id).put("budgetVersionId", budgetVersionId).put("isTombstone", 0)
            .put("accountId", accountId).put("payeeId", payeeId).put("date", date).put("amount", amount).put("cleared", "Cleared")
            .put("accepted", 0).put("source", "Imported").put("importedPayee", payee).put("originalImportedPayee", payee), null)
    }
}

/*
 * The API server stand-in's bank-data service (see ApiServer.kt): the service behind the account widget's "link",
 * which can't be had. It keeps the accounts a run links there (as the user does in the widget). The import of a linked
 * account's transactions reaches the device through the budget's sync, which is not in this stand-in yet.
 * The app's operation: unlinkAccount ({budget_version_id, account_id}): the account's link ends.
 */
package server

import org.json.JSONObject

object BankOperations : OperationSet {

    override fun register(operations: MutableMap<String, Operation>) {
        operations["unlinkAccount"] = Operation(::unlinkAccount)
    }

    /** The bank-data service's links. */
    fun bank(store: Store): Bank = store.data(Bank::class) { Bank() }

    private fun unlinkAccount(call: Call): JSONObject {
        call.user
        val key = call.data.optString("budget_version_id") to call.data.optString("account_id")
        bank(call.store).links.remove(key) ?: throw Refusal(404, "account_not_linked", "This account is not linked to a bank.")
        return JSONObject().put("account_id", key.second)
    }
}

class Bank {
    /** Linked accounts by (budgetVersionId, accountId). */
    val links = mutableMapOf<Pair<String, String>, BankLink>()

    /** A run's call: the account linked to its bank, as the user links it in the account widget. */
    fun link(budgetVersionId: String, accountId: String): BankLink =
        links.getOrPut(budgetVersionId to accountId) { BankLink(budgetVersionId, accountId) }
}

class BankLink(val budgetVersionId: String, val accountId: String)

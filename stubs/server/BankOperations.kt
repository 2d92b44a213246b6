/*
 * The API server stand-in's bank-data service (see ApiServer.kt): the service behind the account widget's "link",
 * which can't be had. It plays the bank (BANK_NAME) for an account a run links there (as the user does in the widget):
 * the link's import status, with the bank's name and the account's name there, goes on the budget's Accounts row on
 * the server, and each transaction a run gives it is imported as a Transactions row (unapproved, source Imported,
 * from a Payees row of its payee's name); sync brings both to devices.
 * The app's operation: unlinkAccount ({budget_version_id, account_id}): the account's link ends. The account widget's
 * pages: manage connections (`manage_connections`, from the edit form's Link Account) lists the budget's accounts with
 * a Link button for each one not linked; the page for one account (`budget_account_id`, from Update Connection or, with
 * `refresh_account`, a linked account's Update) connects it again. Either links the account at the bank, status ok.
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

    /** The account widget's page for the budget's account: a form (with the page's [token]) that connects it with its bank again. */
    fun accountPage(store: Store, budgetVersionId: String, accountId: String, token: String): String {
        val name = bank(store).account(budgetVersionId, accountId)?.optString("accountName") ?: throw Refusal(404, "account_not_found", "No such account.")
        return "<h1>Update $name's connection</h1>${linkForm(token, accountId, "Connect")}" +
            """<button onclick="AccountWidgetConfig.closeWidget(false)">Cancel</button>"""
    }

    /** The manage-connections page: the budget's open accounts, those linked at the bank said so, the others each with a Link form. */
    fun connectionsPage(store: Store, budgetVersionId: String, token: String): String {
        val bank = bank(store)
        val accounts = bank.accounts(budgetVersionId).filter { it.optInt("isClosed") == 0 }.joinToString("") { account ->
            val id = account.getString("entityId")
            val name = account.optString("accountName")
            if (budgetVersionId to id in bank.links) "<p>$name is linked.</p>" else "<p>$name</p>${linkForm(token, id, "Link $name")}"
        }
        return """<h1>Manage connections</h1>$accounts<button onclick="AccountWidgetConfig.closeWidget(false)">Cancel</button>"""
    }

    private fun linkForm(token: String, accountId: String, button: String) = """<form method="post" action="/account_widget">
        |<input type="hidden" name="token" value="$token"><input type="hidden" name="account_id" value="$accountId">
        |<button type="submit">$button</button></form>""".trimMargin()

    /** The account page's form: the account is linked at the bank (again); Done closes the widget, syncing. */
    fun connect(store: Store, budgetVersionId: String, accountId: String): String {
        val name = bank(store).account(budgetVersionId, accountId)?.optString("accountName") ?: throw Refusal(404, "account_not_found", "No such account.")
        bank(store).link(budgetVersionId, accountId)
        return """<h1>$name is connected</h1><button onclick="AccountWidgetConfig.closeWidget(true)">Done</button>"""
    }
}

/** The bank's name, as the bank-data service gives it for a linked account. */
const val BANK_NAME = "Local Bank"

class Bank(private val store: Store) {
    /** Linked accounts: (budgetVersionId, accountId). */
    val links = mutableSetOf<Pair<String, String>>()

    private fun rows(budgetVersionId: String) = checkNotNull(BudgetOperations.data(store).budgets[budgetVersionId]) { "No budget $budgetVersionId on the server" }

    /** The budget's account rows on the server (not deleted). */
    fun accounts(budgetVersionId: String): List<JSONObject> = rows(budgetVersionId).rows("Accounts").filter { it.optInt("isTombstone") == 0 }

    fun account(budgetVersionId: String, accountId: String): JSONObject? = accounts(budgetVersionId).firstOrNull { it.optString("entityId") == accountId }

    /** The account's row on the server with the import's status (a DirectImportStatus name; null: not linked) and, while linked, the names at the bank. */
    fun setStatus(budgetVersionId: String, accountId: String, status: String?) {
        val account = account(budgetVersionId, accountId) ?: return
        rows(budgetVersionId).put("Accounts", accountId, JSONObject(account.toString()).put("directImportStatus", status ?: JSONObject.NULL)
            .put("directImportInstitutionName", if (status == null) JSONObject.NULL else BANK_NAME)
            .put("directImportAccountName", if (status == null) JSONObject.NULL else account.optString("accountName")), null)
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

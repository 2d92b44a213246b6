/*
 * The API server stand-in's budget operations (see ApiServer.kt): each budget's rows as the devices send them, synced
 * both ways by knowledge (the budget's count of changes; a device's knowledge of the server is the count it last saw),
 * and the account widget's page (`<server>/account_widget`), whose form adds an account to a budget on the server.
 */
package server

import com.sun.net.httpserver.HttpExchange
import org.json.JSONArray
import org.json.JSONObject
import java.net.URLDecoder
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.UUID

object BudgetOperations : OperationSet {

    /** A row of a budget's table as a device sent it, with the budget's knowledge at that change and the device it came from. */
    class StoredRow(val data: JSONObject, val knowledge: Long, val device: String?)

    /** One budget's rows by table and key, its knowledge and what it holds of each device's knowledge. */
    class BudgetRows {
        var knowledge = 0L
        val tables = mutableMapOf<String, MutableMap<String, StoredRow>>()
        val devices = mutableMapOf<String, Long>()

        fun put(table: String, key: String, row: JSONObject, device: String?) {
            tables.getOrPut(table) { mutableMapOf() }[key] = StoredRow(row, ++knowledge, device)
        }

        fun rows(table: String): List<JSONObject> = tables[table]?.values?.map { it.data }.orEmpty()
    }

    /** The budgets' rows by version id, and the account widget's page tokens (token to user id and budget). */
    class BudgetData {
        val budgets = mutableMapOf<String, BudgetRows>()
        val widgetTokens = mutableMapOf<String, Pair<String, String>>()
    }

    fun data(store: Store): BudgetData = store.data(BudgetData::class) { BudgetData() }

    override fun register(operations: MutableMap<String, Operation>) {
        operations["syncBudgetData"] = Operation(::syncBudgetData)
    }

    /**
     * Takes the device's changed rows (a budget the server does not know yet is made by its Budgets row, owned by the
     * user; a tombstoned Budgets row deletes it) and answers the rows changed since the device last saw the server,
     * other than those it just sent. A device whose knowledge is below what it told the server before (an old copy of
     * its database) is refused as out of date.
     */
    private fun syncBudgetData(call: Call): JSONObject {
        val user = call.subscriber
        val store = call.store
        val request = call.data
        val budgetVersionId = request.getString("budget_version_id")
        val changes = request.optJSONObject("changes") ?: JSONObject()
        val keys = request.optJSONObject("keys") ?: JSONObject()
        val budgetRow = changes.optJSONArray("Budgets")?.let { rows -> (0 until rows.length()).map { rows.getJSONObject(it) } }
            ?.firstOrNull { it.optString("budgetVersionId") == budgetVersionId }
        val budget = store.budgets[budgetVersionId] ?: budgetRow?.let { row ->
            Budget(row.getString("budgetId"), budgetVersionId, row.optString("budgetName"), row.optString("currencyFormat"),
                row.optString("dateFormat")).also { it.permissions[user.id] = FamilyOperations.OWNER; store.budgets[budgetVersionId] = it }
        } ?: throw Refusal(404, "budget_not_found", "This budget is not on the server.")
        val permission = budget.permissions[user.id] ?: throw Refusal(403, "budget_access_denied", "You may not open this budget.")
        if (budget.isTombstone && budgetRow?.optInt("isTombstone") != 1) throw Refusal(404, "budget_deleted", "This budget was deleted.")
        val rows = data(store).budgets.getOrPut(budgetVersionId) { BudgetRows() }
        val device = request.getString("device_id")
        val deviceKnowledge = request.optLong("device_knowledge")
        val seen = request.optLong("device_knowledge_of_server")
        if (seen > 0 && (rows.devices[device] ?: 0) > deviceKnowledge) {
            throw Refusal(400, "server_knowledge_of_device_exceeds_device_knowledge", "This device's copy of the budget is older than the server's.")
        }
        val before = rows.knowledge
        changes.keys().forEach { table ->
            val columns = keys.optJSONArray(table)?.let { k -> (0 until k.length()).map { k.getString(it) } } ?: listOf("entityId")
            val sent = changes.getJSONArray(table)
            (0 until sent.length()).map { sent.getJSONObject(it) }.forEach { row ->
                rows.put(table, columns.joinToString("/") { row.optString(it) }, row, device)
            }
        }
        budgetRow?.let { row ->
            budget.name = row.optString("budgetName", budget.name)
            budget.currencyFormat = row.optString("currencyFormat", budget.currencyFormat)
            budget.dateFormat = row.optString("dateFormat", budget.dateFormat)
            if (row.optInt("isTombstone") == 1 && permission == FamilyOperations.OWNER) budget.isTombstone = true
        }
        if (rows.knowledge > before) changedBudget(store, budget)
        rows.devices[device] = deviceKnowledge
        val answer = JSONObject()
        rows.tables.forEach { (table, stored) ->
            val changed = stored.values.filter { it.knowledge > seen && !(it.device == device && it.knowledge > before) }
            if (changed.isNotEmpty()) answer.put(table, JSONArray(changed.map { it.data }))
        }
        return JSONObject().put("changes", answer).put("server_knowledge", rows.knowledge)
    }

    /**
     * A budget made on the server (as the web app makes one) gets the rows the app's own createBudget sends for a new
     * budget: its internal category groups, the internal one holding Ready to Assign and Split. (A month's rows with
     * nothing assigned are no change a device sends; the device that opens the budget makes them.)
     */
    fun newBudgetRows(store: Store, budget: Budget) {
        val rows = data(store).budgets.getOrPut(budget.budgetVersionId) { BudgetRows() }
        listOf(Triple("MasterCategory/__Internal__", "Internal Master Category",
            listOf("Inflow: Ready to Assign" to "Category/__ImmediateIncome__", "Split" to "Category/__Split__")),
            Triple("MasterCategory/__DebtPayment__", "Credit Card Payments", emptyList()),
            Triple("MasterCategory/__Hidden__", "Hidden Categories", emptyList())).forEachIndexed { index, (internal, name, categories) ->
            val groupId = UUID.randomUUID().toString()
            rows.put("MasterCategories", groupId, JSONObject().put("entityId", groupId).put("budgetVersionId", budget.budgetVersionId)
                .put("isTombstone", 0).put("name", name).put("internalName", internal).put("sortableIndex", index), null)
            categories.forEachIndexed { position, (category, internalName) ->
                val id = UUID.randomUUID().toString()
                rows.put("SubCategories", id, JSONObject().put("entityId", id).put("budgetVersionId", budget.budgetVersionId)
                    .put("isTombstone", 0).put("masterCategoryId", groupId).put("name", category).put("internalName", internalName)
                    .put("type", "DFT").put("sortableIndex", position), null)
            }
        }
        changedBudget(store, budget)
    }

    /** A budget changed on the server: the catalog shows when. */
    private fun changedBudget(store: Store, budget: Budget) {
        budget.lastModifiedAt = store.clock()
        store.changed()
    }

    // ---- the account widget's page ----

    private val BUDGET_ACCOUNT_TYPES = setOf("Checking", "Savings", "CreditCard", "Cash", "LineOfCredit")
    private val ACCOUNT_TYPES = listOf("Checking", "Savings", "CreditCard", "Cash", "LineOfCredit", "OtherAsset", "OtherLiability")

    /**
     * GET: the page for the budget its query names, for the user whose session the request carries: a form for an
     * account's name, type and balance. POST (the form): adds that account to the budget on the server, with its
     * starting balance transaction, and answers a page whose Done button closes the widget, syncing.
     */
    fun accountWidget(exchange: HttpExchange, store: Store) {
        val (status, page) = synchronized(store) {
            try {
                200 to if (exchange.requestMethod == "POST") addAccount(store, form(String(exchange.requestBody.readBytes()))) else formPage(exchange, store)
            } catch (refusal: Refusal) {
                refusal.status to "<p>${refusal.message}</p>"
            }
        }
        ApiServer.send(exchange, status, "text/html; charset=utf-8", """<!DOCTYPE html><html><head><meta name="viewport" content="width=device-width">
            |<script>window.AccountWidgetConfig = { currencyFormatter: { setCurrency: function (format) { this.format = format; } } };</script>
            |</head><body>$page</body></html>""".trimMargin())
    }

    private fun formPage(exchange: HttpExchange, store: Store): String {
        val user = store.sessionUser(exchange.requestHeaders.getFirst("X-Session-Token"))
            ?: throw Refusal(401, "session_token_invalid", "Log in to add an account.")
        val budgetVersionId = form(exchange.requestURI.rawQuery.orEmpty())["budget_id"].orEmpty()
        if (store.budgets[budgetVersionId]?.permissions?.containsKey(user.id) != true) throw Refusal(404, "budget_not_found", "No such budget.")
        val token = UUID.randomUUID().toString()
        data(store).widgetTokens[token] = user.id to budgetVersionId
        val query = form(exchange.requestURI.rawQuery.orEmpty())
        query["budget_account_id"]?.let { return BankOperations.accountPage(store, budgetVersionId, it, token) }
        if (query["manage_connections"] == "true") return BankOperations.connectionsPage(store, budgetVersionId, token)
        return """<h1>Add an account</h1><form method="post" action="/account_widget">
            |<input type="hidden" name="token" value="$token">
            |<label>Name <input name="account_name"></label>
            |<label>Type <select name="account_type">${ACCOUNT_TYPES.joinToString("") { "<option>$it</option>" }}</select></label>
            |<label>Balance <input name="balance" inputmode="decimal"></label>
            |<button type="submit">Add Account</button></form>
            |<button onclick="AccountWidgetConfig.closeWidget(false)">Cancel</button>""".trimMargin()
    }

    private fun addAccount(store: Store, fields: Map<String, String>): String {
        val (userId, budgetVersionId) = data(store).widgetTokens[fields["token"]] ?: throw Refusal(401, "widget_token_invalid", "This page has expired.")
        fields["account_id"]?.let { return BankOperations.connect(store, budgetVersionId, it) }
        val name = fields["account_name"].orEmpty().trim().ifEmpty { throw Refusal(422, "account_name_blank", "Give the account a name.") }
        val type = fields["account_type"].orEmpty().takeIf { it in ACCOUNT_TYPES } ?: throw Refusal(422, "account_type_invalid", "Choose the account's type.")
        val balance = fields["balance"].orEmpty().trim().ifEmpty { "0" }.toBigDecimalOrNull()?.movePointRight(3)?.toLong()
            ?: throw Refusal(422, "balance_invalid", "Enter the balance as a number.")
        val budget = store.budgets[budgetVersionId]?.takeIf { userId in it.permissions } ?: throw Refusal(404, "budget_not_found", "No such budget.")
        val rows = data(store).budgets.getOrPut(budgetVersionId) { BudgetRows() }
        val onBudget = type in BUDGET_ACCOUNT_TYPES
        val accountId = UUID.randomUUID().toString()
        rows.put("Accounts", accountId, JSONObject().put("entityId", accountId).put("budgetVersionId", budgetVersionId).put("isTombstone", 0)
            .put("accountName", name).put("accountType", type).put("onBudget", if (onBudget) 1 else 0).put("isClosed", 0)
            .put("sortableIndex", rows.rows("Accounts").size).put("clearedBalance", balance).put("unclearedBalance", 0), null)
        val payeeId = rows.rows("Payees").firstOrNull { it.optString("name") == "Starting Balance" }?.getString("entityId")
            ?: UUID.randomUUID().toString().also { id ->
                rows.put("Payees", id, JSONObject().put("entityId", id).put("budgetVersionId", budgetVersionId).put("isTombstone", 0)
                    .put("name", "Starting Balance").put("enabled", 1), null)
            }
        val income = rows.rows("SubCategories").firstOrNull { it.optString("internalName") == "Category/__ImmediateIncome__" }
        val transactionId = UUID.randomUUID().toString()
        rows.put("Transactions", transactionId, JSONObject().put("entityId", transactionId).put("budgetVersionId", budgetVersionId)
            .put("isTombstone", 0).put("accountId", accountId).put("payeeId", payeeId)
            .put("subCategoryId", if (onBudget && income != null) income.getString("entityId") else JSONObject.NULL)
            .put("date", LocalDate.now(ZoneOffset.UTC).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli())
            .put("amount", balance).put("cleared", "Cleared").put("accepted", 1), null)
        changedBudget(store, budget)
        return """<h1>$name is added</h1><button onclick="AccountWidgetConfig.closeWidget(true)">Done</button>"""
    }

    private fun form(body: String): Map<String, String> = body.split('&').filter { it.isNotEmpty() }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
    }
}

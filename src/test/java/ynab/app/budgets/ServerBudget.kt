package ynab.app.budgets

import android.content.Intent
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Robolectric
import server.BudgetOperations
import server.User
import ynab.app.start.AppRun
import ynab.app.start.ServerRun
import ynab.app.start.StartActivity
import ynab.auth.jobs.AuthScreens
import ynab.overview.OverviewActivity
import ynab.overview.SignedInBudget
import ynab.sharedlibrary.v8.AccountType
import ynab.sharedlibrary.v8.MobileTestPrepManager
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneOffset

/**
 * A subscribed user signed in on the API server stand-in with their budget "Home", made with the library's test
 * harness as the app's own calls would (groups "Bills" with "Rent" and "Power", a checking account holding $1,000),
 * sent to the server and opened; and another device of the same user, which syncs its own changes to the server.
 */
class ServerBudget(private val server: ServerRun) {
    lateinit var user: User
    lateinit var budget: String
    private var otherKnowledge = 0L

    val library get() = AppRun.library

    /** Signs in with "Home" opened; with [tour], Home is the user's first budget still at its tour's start. */
    fun signIn(tour: Boolean = false): String {
        AppRun.pauseFrames()
        user = server.account("me@example.com", PASSWORD)
        AuthScreens.handOver()
        server.signIn(user, PASSWORD)
        budget = js {
            val prep = MobileTestPrepManager.createInstance(library.awaitInitializedV8())
            prep.createBudget("Home", """[{"name":"Bills","subcategories":["Rent","Power"]}]""").also {
                if (!tour) prep.skipFtue()
                prep.createAccount("Checking", AccountType.Checking, 1_000_000, null, null, null, false, 0)
                library.syncBudgetData()
            }
        }
        open()
        return budget
    }

    /** Opens the budget as the picker's load does. */
    fun open() = runBlocking {
        AppRun.app.userData.budgetVersionId = budget
        library.setActiveBudget(budget)
        library.ensureDataForMonthExists(YearMonth.now())
        library.performPendingCalculations()
        AppRun.app.budgetSwitcher.activate(budget)
    }

    /** This device's database as a new device's (another device id), the app signed out: what the server holds stays. */
    fun freshDevice() {
        runBlocking { AppRun.app.budgetSwitcher.clearActiveBudget(); library.logoutUser() }
        AppRun.app.userData.logOut()
        val db = library.database
        db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name NOT IN ('VersionInfo', 'GlobalSettings')", null).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }.forEach { db.execSQL("DELETE FROM $it") }
        db.execSQL("UPDATE GlobalSettings SET settingValue = 'a-new-device' WHERE settingName = 'deviceId'")
    }

    fun <T> js(block: suspend () -> T): T = runBlocking { withContext(library.jsDispatcher) { block() } }

    /** Starts the program at StartActivity and builds the overview it hands over to. */
    fun startOverview(): OverviewActivity {
        val start = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        val next: Intent = checkNotNull(AppRun.awaitNextActivity(start)) { "StartActivity started nothing" }
        return Robolectric.buildActivity(OverviewActivity::class.java, next).setup().get().also { SignedInBudget.frames(40) }
    }

    /** The first column of each row [sql] selects from the device's database. */
    fun query(sql: String, vararg args: String): List<String?> =
        library.database.rawQuery(sql, args).use { c -> generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList() }

    /** The budget's rows of [table] the server holds. */
    fun serverRows(table: String): List<JSONObject> = synchronized(server.store) {
        BudgetOperations.data(server.store).budgets[budget]!!.rows(table)
    }

    /** The other device sends [rows] of [table] (its changes) and takes the server's; the server's answer. */
    fun otherDevice(table: String, vararg rows: JSONObject, keys: String = "entityId"): JSONObject {
        val session = synchronized(server.store) { server.store.newSession(user) }
        val request = JSONObject().put("budget_version_id", budget).put("device_id", "other-device")
            .put("device_knowledge", ++otherKnowledge).put("device_knowledge_of_server", 0)
            .put("changes", JSONObject().put(table, JSONArray(rows.toList()))).put("keys", JSONObject().put(table, JSONArray(listOf(keys))))
        return JSONObject(server.post("api/v1/catalog", mapOf("operation_name" to "syncBudgetData", "request_data" to request.toString()), session))
    }

    /** A transaction the other device enters today in the checking account: [amount] (milliunits) for [category]. */
    fun otherDevicesTransaction(id: String, amount: Long, category: String): JSONObject {
        val account = serverRows("Accounts").single()
        val categoryId = serverRows("SubCategories").single { it.optString("name") == category }.getString("entityId")
        val row = JSONObject().put("entityId", id).put("budgetVersionId", budget).put("isTombstone", 0)
            .put("accountId", account.getString("entityId")).put("subCategoryId", categoryId).put("amount", amount).put("cleared", "Cleared")
            .put("accepted", 1).put("date", LocalDate.now(ZoneOffset.UTC).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli())
        otherDevice("Transactions", row)
        return row
    }

    companion object {
        const val PASSWORD = "a long password"
    }
}

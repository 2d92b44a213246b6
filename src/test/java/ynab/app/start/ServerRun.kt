package ynab.app.start

import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import server.ApiServer
import server.BudgetOperations
import server.Budget
import server.Store
import server.User
import ynab.app.StringIds
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.UUID

/**
 * The API server stand-in (stubs/server) for one test: started at the address the serverUrl resource gives before
 * the test, stopped after it. `@get:Rule val server = ServerRun()`; the test reaches its [store], as the user or a
 * service outside the app would (an account made earlier, a purchase, a provider's answer).
 */
class ServerRun : ExternalResource() {
    private lateinit var server: ApiServer

    val store: Store get() = server.store

    public override fun before() {
        server = ApiServer.start(AppRun.app.getString(StringIds.serverUrl))
    }

    public override fun after() = server.stop()

    /** Runs [block] with the server up, for a test whose class's other tests run without it. */
    fun <T> running(block: (ServerRun) -> T): T {
        before()
        try {
            return block(this)
        } finally {
            after()
        }
    }

    /** An account that signed up before the run, with [password]; with [subscribed], its subscription bought then. */
    fun account(email: String, password: String, subscribed: Boolean = true, id: String = UUID.randomUUID().toString()): User = synchronized(store) {
        User(id, email).also {
            it.setPassword(password)
            it.changedAt = store.changed()
            store.users += it
            if (subscribed) store.subscribe(email, System.currentTimeMillis() + 86_400_000)
        }
    }

    /**
     * Posts [form] to the server's [path] as a client other than the app would (a browser, another device), with
     * [sessionToken]; the answer's body.
     */
    fun post(path: String, form: Map<String, String>, sessionToken: String? = null): String {
        val connection = URL("https://${AppRun.app.getString(StringIds.serverUrl)}/$path").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        sessionToken?.let { connection.setRequestProperty("X-Session-Token", it) }
        connection.outputStream.use { out ->
            out.write(form.entries.joinToString("&") { "${it.key}=${URLEncoder.encode(it.value, "UTF-8")}" }.toByteArray())
        }
        return (if (connection.responseCode < 400) connection.inputStream else connection.errorStream).use { String(it.readBytes()) }
    }

    /** What [provider] answers the app for [email] after its sign-in: a token, which it confirms to the server. */
    fun providerAnswer(provider: String, email: String): String = synchronized(store) {
        UUID.randomUUID().toString().also { store.providerAnswers["$provider:$it"] = email }
    }

    /** A budget the server holds (made there, with a new budget's rows), which [owner] owns and the [shared] users may open. */
    fun budget(name: String, owner: User, vararg shared: User): Budget = synchronized(store) {
        Budget(UUID.randomUUID().toString(), UUID.randomUUID().toString(), name, CURRENCY, """{"format":"MM/DD/YYYY"}""").also { budget ->
            budget.permissions[owner.id] = 1
            shared.forEach { budget.permissions[it.id] = 2 }
            store.budgets[budget.budgetVersionId] = budget
            BudgetOperations.newBudgetRows(store, budget)
        }
    }

    /**
     * Signs [user] in once the App's start has finished, as the log-in screen's service does (the library's log-in,
     * then its catalog sync), where signing in is not the job.
     */
    fun signIn(user: User, password: String) {
        AppRun.await { AppRun.library.startState.value.takeIf { it == ynab.sharedlibrary.v8.V8SharedLibrary.StartState.Ready } }
        runBlocking {
            AppRun.library.loginUserWithEmail(user.email, password, null)
            AppRun.library.syncCatalogAndFamilyData()
        }
        // The App keeps the session once it hears of the sign-in (UserAuthenticated).
        AppRun.await { AppRun.app.userData.getLoggedInUser()?.takeIf { synchronized(store) { store.sessionUser(it.sessionToken) } != null } }
    }

    private companion object {
        const val CURRENCY = """{"iso_code":"USD","example_format":"123,456.78","decimal_digits":2,"decimal_separator":".",""" +
            """"symbol_first":true,"group_separator":",","currency_symbol":"$","display_symbol":true}"""
    }
}

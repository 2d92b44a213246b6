/*
 * Stand-in for the app's API server (the host the `serverUrl` resource names), which can't be had: a small HTTPS
 * server on the JDK's com.sun.net.httpserver, listening on this machine at that address with its own certificate for
 * the host (localhost.p12 beside this file, which the test JVM trusts through javax.net.ssl.trustStore, see pom.xml).
 * It keeps users, sessions, budgets and the rest in memory (Store) and does each operation's work from what it is sent.
 *
 * The operation vocabulary, one for both API versions:
 *  - POST <server>/api/v1/catalog: a form (url-encoded as jQuery.ajax sends it, or multipart form-data parts with
 *    files as the contact form sends it) with `operation_name` and `request_data` (the operation's data, a JSON object as a string);
 *  - POST <server>/api/v2/<any path>: a JSON body {"operation_name": ..., "request_data": {...}}.
 *  Headers read: X-Session-Token (the signed-in user's session) and X-YNAB-Device-App-Version (as the app's WebApiHeaders).
 *  Answers: 200 with the operation's result (a JSON object); a refusal is its HTTP status with
 *  {"error": {"id": ..., "message": ...}}: 401 an unknown or ended session, 402 no subscription, 426 an app older than
 *  Store.minimumAppVersion, 404 an unknown operation, other 4xx the operation's own.
 *  GET <server>/settings is the account settings page the app opens in a web view (AccountPages);
 *  GET <server>/help/<page> the help pages (the app's bundled helpContent assets), which the Help tab opens online.
 *
 * Adding operations: each part writes its own file in this folder with an object implementing OperationSet, whose
 * register() puts each operation name with its body (a function of the Call: call.data, call.user or call.subscriber,
 * call.store), and adds that object to OPERATION_SETS below. Data of its own it keeps in store.data(Its::class) { ... }.
 * To add to an operation an earlier set registered (the catalog sync's families, say), a later set wraps it: it takes
 * the one in the map and registers one that runs it and adds to its answer.
 * Tests start one server per test (ynab.app.start.ServerRun) and reach its store.
 */
package server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import org.json.JSONObject
import java.io.File
import java.net.BindException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

/** The operation sets the server answers; each part adds its own. */
val OPERATION_SETS: List<OperationSet> = listOf(UserOperations, AccountOperations, BudgetOperations, BankOperations, FamilyOperations)

/** One part's operations. */
interface OperationSet {
    fun register(operations: MutableMap<String, Operation>)
}

fun interface Operation {
    /** The result (a JSONObject, or null for an empty one); a Refusal answers with its status. */
    fun run(call: Call): JSONObject?
}

/** An operation's refusal: the HTTP status and the error id the app maps. */
class Refusal(val status: Int, val id: String, message: String, val detail: String? = null) : Exception(message)

/** What an operation is handed: its data, the request's headers and files, and the store. */
class Call(val store: Store, val data: JSONObject, private val headers: Map<String, String>, val files: Map<String, ByteArray>,
           private val operations: Map<String, Operation>) {
    fun header(name: String): String? = headers[name.lowercase()]

    val sessionToken: String? get() = header("X-Session-Token")

    /** The user whose session the request carries; refused with 401 when there is none. */
    val user: User
        get() = store.sessionUser(sessionToken) ?: throw Refusal(401, "session_token_invalid", "Your session has ended. Please log in again.")

    /** Runs another operation (another part's) with [data] for the session [sessionToken]. */
    fun forward(name: String, data: JSONObject, sessionToken: String): JSONObject? {
        val operation = operations[name] ?: throw Refusal(404, "operation_unknown", "Unknown operation: $name")
        return operation.run(Call(store, data, headers + ("x-session-token" to sessionToken), emptyMap(), operations))
    }

    /** The signed-in user, refused with 402 unless a subscription is in force (theirs, or their plan manager's). */
    val subscriber: User
        get() = user.also {
            if (!it.isSubscribed(store.clock()) && FamilyOperations.planManagerOf(store, it)?.isSubscribed(store.clock()) != true) throw Refusal(402, "subscription_expired", "Your subscription has expired.")
        }
}

class ApiServer private constructor(private val http: HttpsServer, val store: Store) {

    private val operations = mutableMapOf<String, Operation>().also { ops -> OPERATION_SETS.forEach { it.register(ops) } }

    init {
        http.createContext("/api/") { exchange -> exchange.use { answer(it) } }
        http.createContext("/settings") { exchange -> exchange.use { AccountPages.settings(it, store) } }
        http.createContext("/account_widget") { exchange -> exchange.use { BudgetOperations.accountWidget(it, store) } }
        http.createContext("/help/") { exchange -> exchange.use { helpPage(it) } }
        http.start()
    }

    fun stop() = http.stop(0)

    /** GET <server>/help/<page>: the help host's pages, the same the app bundles (src/main/assets/helpContent). */
    private fun helpPage(exchange: HttpExchange) {
        val root = File("src/main/assets/helpContent").canonicalFile
        val page = File(root, exchange.requestURI.path.removePrefix("/help/")).canonicalFile
        if (page.isFile && page.path.startsWith(root.path + File.separator)) send(exchange, 200, "text/html; charset=utf-8", page.readText())
        else send(exchange, 404, "text/plain; charset=utf-8", "No such help page")
    }

    private fun answer(exchange: HttpExchange) {
        val (status, body) = try {
            200 to (dispatch(exchange) ?: JSONObject())
        } catch (refusal: Refusal) {
            refusal.status to JSONObject().put("error", JSONObject().put("id", refusal.id).put("message", refusal.message).putOpt("detail", refusal.detail))
        } catch (failure: Exception) {
            500 to JSONObject().put("error", JSONObject().put("id", "server_error").put("message", failure.toString()))
        }
        send(exchange, status, "application/json; charset=utf-8", body.toString())
    }

    private fun dispatch(exchange: HttpExchange): JSONObject? {
        val path = exchange.requestURI.path
        val headers = exchange.requestHeaders.entries.associate { (name, values) -> name.lowercase() to values.first() }
        val body = exchange.requestBody.readBytes()
        val type = headers["content-type"].orEmpty()
        val (fields, files) = when {
            path == "/api/v1/catalog" && type.startsWith("multipart/") -> multipart(body, type.substringAfter("boundary="))
            path == "/api/v1/catalog" -> urlEncoded(String(body)) to emptyMap()
            path.startsWith("/api/v2/") -> JSONObject(String(body)).let {
                mapOf("operation_name" to it.optString("operation_name"), "request_data" to it.optJSONObject("request_data")?.toString().orEmpty()) to emptyMap()
            }
            else -> throw Refusal(404, "not_found", "No such path: $path")
        }
        val name = fields["operation_name"].orEmpty()
        val operation = operations[name] ?: throw Refusal(404, "operation_unknown", "Unknown operation: $name")
        store.minimumAppVersion?.let { minimum ->
            if (olderThan(headers["x-ynab-device-app-version"].orEmpty(), minimum)) {
                throw Refusal(426, "upgrade_required", "This version of the app is no longer supported.")
            }
        }
        val data = fields["request_data"].orEmpty().ifBlank { "{}" }
        return synchronized(store) { operation.run(Call(store, JSONObject(data), headers, files, operations)) }
    }

    companion object {
        /**
         * Starts a server at [authority] ("host:port", the serverUrl resource) with the key store that
         * javax.net.ssl.keyStore names. While another run holds the port it waits for it (up to 10 minutes).
         */
        fun start(authority: String, store: Store = Store()): ApiServer {
            val address = InetSocketAddress(InetAddress.getByName(authority.substringBefore(':')), authority.substringAfter(':').toInt())
            val deadline = System.currentTimeMillis() + 600_000
            while (true) {
                try {
                    return ApiServer(HttpsServer.create(address, 0).apply { httpsConfigurator = HttpsConfigurator(sslContext()) }, store)
                } catch (busy: BindException) {
                    if (System.currentTimeMillis() > deadline) throw busy
                    Thread.sleep(200)
                }
            }
        }

        private fun sslContext(): SSLContext {
            val password = System.getProperty("javax.net.ssl.keyStorePassword").orEmpty().toCharArray()
            val keys = KeyStore.getInstance("PKCS12").apply {
                File(checkNotNull(System.getProperty("javax.net.ssl.keyStore")) { "javax.net.ssl.keyStore is not set" }).inputStream().use { load(it, password) }
            }
            val managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(keys, password) }
            return SSLContext.getInstance("TLS").apply { init(managers.keyManagers, null, null) }
        }

        fun send(exchange: HttpExchange, status: Int, type: String, body: String) {
            val bytes = body.toByteArray()
            exchange.responseHeaders.set("Content-Type", type)
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        }

        /** Dotted versions compared part by part: "24.13.1" is older than "24.14". */
        fun olderThan(version: String, minimum: String): Boolean {
            val have = version.split('.').map { it.toIntOrNull() ?: 0 }
            val need = minimum.split('.').map { it.toIntOrNull() ?: 0 }
            for (i in 0 until maxOf(have.size, need.size)) {
                val a = have.getOrElse(i) { 0 }
                val b = need.getOrElse(i) { 0 }
                if (a != b) return a < b
            }
            return false
        }

        private fun urlEncoded(body: String): Map<String, String> = body.split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }

        /** A multipart/form-data body: its text fields, and its files by field name. */
        private fun multipart(body: ByteArray, boundary: String): Pair<Map<String, String>, Map<String, ByteArray>> {
            val fields = mutableMapOf<String, String>()
            val files = mutableMapOf<String, ByteArray>()
            val text = String(body, Charsets.ISO_8859_1)
            text.split("--${boundary.trim('"')}").drop(1).filter { !it.startsWith("--") }.forEach { part ->
                val head = part.substringBefore("\r\n\r\n")
                val content = part.substringAfter("\r\n\r\n").removeSuffix("\r\n")
                val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1) ?: return@forEach
                if ("filename=" in head) files[name] = content.toByteArray(Charsets.ISO_8859_1)
                else fields[name] = String(content.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)
            }
            return fields to files
        }
    }
}

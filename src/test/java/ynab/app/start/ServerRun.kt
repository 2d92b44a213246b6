package ynab.app.start

import org.junit.rules.ExternalResource
import server.ApiServer
import server.Store
import server.User
import ynab.app.StringIds
import java.util.UUID

/**
 * The API server stand-in (stubs/server) for one test: started at the address the serverUrl resource gives before
 * the test, stopped after it. `@get:Rule val server = ServerRun()`; the test reaches its [store].
 */
class ServerRun : ExternalResource() {
    private lateinit var server: ApiServer

    val store: Store get() = server.store

    override fun before() {
        server = ApiServer.start(AppRun.app.getString(StringIds.serverUrl))
    }

    override fun after() = server.stop()

    /** An account that signed up before the run, with [password]. */
    fun account(email: String, password: String): User = synchronized(store) {
        User(UUID.randomUUID().toString(), email).also { it.setPassword(password); it.changedAt = store.changed(); store.users += it }
    }
}

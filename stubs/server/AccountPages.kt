/*
 * The API server stand-in's web pages (see ApiServer.kt): the account settings page the app opens in a web view
 * (UserAccountSettingsActivity, `<server>/settings`), for the user whose session the request carries.
 */
package server

import com.sun.net.httpserver.HttpExchange

object AccountPages {

    fun settings(exchange: HttpExchange, store: Store) {
        val user = synchronized(store) { store.sessionUser(exchange.requestHeaders.getFirst("X-Session-Token")) }
        val page = if (user == null) {
            "<p>Log in to see your account settings.</p>"
        } else {
            "<h1>Account settings</h1><p>${user.email}</p>"
        }
        ApiServer.send(exchange, if (user == null) 401 else 200, "text/html; charset=utf-8", "<!DOCTYPE html><html><body>$page</body></html>")
    }
}

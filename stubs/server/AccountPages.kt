/*
 * The API server stand-in's web pages (see ApiServer.kt): the account settings page the app opens in a web view
 * (UserAccountSettingsActivity, `<server>/settings`) for the user whose session the request carries (the
 * X-Session-Token header the app sends, then the page's cookie). Its forms change the password, which ends the
 * user's sessions and hands the app the new one (the bridge's sessionTokenChanged), and delete the account (the
 * bridge's accountDeleted).
 */
package server

import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder

object AccountPages {

    fun settings(exchange: HttpExchange, store: Store) {
        val token = exchange.requestHeaders.getFirst("X-Session-Token")
            ?: exchange.requestHeaders.getFirst("Cookie")?.split(';')?.map { it.trim() }?.firstOrNull { it.startsWith("session=") }?.substringAfter('=')
        val form = String(exchange.requestBody.readBytes()).split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        val (status, page) = synchronized(store) {
            val user = store.sessionUser(token)
            when {
                user == null -> 401 to "<p>Log in to see your account settings.</p>"
                exchange.requestURI.path == "/settings/password" -> {
                    val password = form["password"].orEmpty()
                    if (password.length < 8) {
                        422 to "<p>Use at least 8 characters for your password.</p>"
                    } else {
                        user.setPassword(password)
                        store.endSessions(user)
                        val newToken = store.newSession(user)
                        exchange.responseHeaders.add("Set-Cookie", "session=$newToken; Secure; HttpOnly")
                        200 to "<p>Your password was changed.</p><script>YNABMobile.sessionTokenChanged('$newToken');</script>"
                    }
                }
                exchange.requestURI.path == "/settings/delete" -> {
                    store.endSessions(user)
                    store.users -= user
                    store.budgets.values.forEach { it.permissions -= user.id }
                    store.changed()
                    200 to "<p>Your account was deleted.</p><script>YNABMobile.accountDeleted();</script>"
                }
                else -> {
                    exchange.responseHeaders.add("Set-Cookie", "session=$token; Secure; HttpOnly")
                    200 to "<h1>Account settings</h1><p>${user.email}</p>" +
                        "<form method=\"post\" action=\"/settings/password\"><input type=\"password\" name=\"password\"><button>Change password</button></form>" +
                        "<form method=\"post\" action=\"/settings/delete\"><button>Delete account</button></form>"
                }
            }
        }
        ApiServer.send(exchange, status, "text/html; charset=utf-8", "<!DOCTYPE html><html><body>$page</body></html>")
    }
}

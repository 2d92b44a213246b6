/*
 * Applies a new session token: it stores the token, passes it with the user id to the shared
 * library, and reloads the current budget from cache. Any failure other than cancellation is
 * logged and ends in logout. Cancellation is rethrown so it still reaches the caller's coroutine.
 */
package ynab.app.web

import kotlin.coroutines.cancellation.CancellationException
import timber.log.Timber
import ynab.app.UserSessionManager
import ynab.app.budgetpicker.LoadBudgetUseCase
import ynab.auth.usecases.LogOut
import ynab.sharedlibrary.v8.V8SharedLibrary

class ChangeSessionTokenUseCase(
    private val sharedLibrary: V8SharedLibrary,
    private val userData: UserSessionManager,
    private val loadBudget: LoadBudgetUseCase,
    private val logOut: LogOut
) {

    suspend fun execute(newToken: String) {
        try {
            // Read before the token update; a null id or user id throws here and leads to logout.
            val budgetId = userData.budgetVersionId!!

            userData.updateToken(newToken)
            sharedLibrary.setUserSession(userData.userId!!, newToken)
            loadBudget.execute(budgetId, isCached = true)
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Throwable) {
            Timber.e(exception, "Failed to handle session token change")
            logOut.logOut()
        }
    }
}

/*
 * Logs the user out. Session, help, Castle, Google and app-lock state are cleared synchronously on
 * the calling thread. The active budget and the shared library's own logout are then handled in a
 * coroutine on the shared library's scope. Because launch does not wait, logOut can return before
 * that coroutine has finished.
 */
package ynab.app.sharedlibrary

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import io.castle.android.Castle
import kotlinx.coroutines.launch
import timber.log.Timber
import app.userstore.FeatureFlagStore
import ynab.app.UserSessionManager
import ynab.app.application.BudgetSwitcher
import ynab.app.contact.HelpService
import ynab.auth.applock.AppLock
import ynab.auth.usecases.LogOut
import ynab.sharedlibrary.v8.V8SharedLibrary

class LogOutUseCaseImpl(
        private val context: Context,
        private val userData: UserSessionManager,
        private val sharedLibrary: V8SharedLibrary,
        private val googleSignInClient: GoogleSignInClient,
        private val appLock: AppLock,
        private val helpService: HelpService,
        private val featureFlags: FeatureFlagStore,
        private val budgetSwitcher: BudgetSwitcher
) : LogOut {

    override fun logOut() {
        Timber.i("Logging out.")
        featureFlags.removePreRegistrationFlags()
        Timber.i("Clearing user.")
        userData.logOut()
        helpService.logout()

        Castle.reset()

        // Google sign-out is requested only when GoogleSignIn reports a last signed-in account for
        // this context.
        if (GoogleSignIn.getLastSignedInAccount(context) != null) {
            googleSignInClient.signOut()
        }

        appLock.setEnabled(false)

        // Inside the coroutine, the active budget is cleared before the shared library logs the
        // user out, and the two steps run in that order.
        sharedLibrary.scope.launch {
            budgetSwitcher.clearActiveBudget()
            sharedLibrary.logoutUser()
            Timber.d("SL logout complete")
        }
    }
}

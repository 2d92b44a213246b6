/*
 * Keeps the logged-in user in memory, loading it once at construction from five preference keys
 * and writing it back whenever user is set. The active budget ID is instead read from preferences
 * on every access. clearSession goes through both setters, so both removals are committed
 * synchronously.
 */
package app.userstore

import android.annotation.SuppressLint
import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber
import ynab.userstore.LoggedInUser

/** Persists User authentication information to SharedPreferences. */
internal class SharedPrefsUserStore(private val prefs: SharedPreferences) : UserStore {
    /**
     * Loaded once here; later reads come from memory, not preferences.
     */
    private var currentUser: LoggedInUser? = loadPersistedUser()

    private fun loadPersistedUser(): LoggedInUser? {
        val userId = prefs.getString("userId", null)
        val userName = prefs.getString("userName", null)
        val sessionToken = prefs.getString("sessionToken", null)
        val authProvider = prefs.getString("authProvider", null)
        val castleUserJWT = prefs.getString("castleUserJWT", null)

        // userId, userName, sessionToken and authProvider must all be present; missing only
        // sessionToken, for example, yields no user. castleUserJWT may be null.
        return if (userId != null && userName != null && sessionToken != null && authProvider != null) {
            LoggedInUser(
                userId = userId,
                email = userName,
                sessionToken = sessionToken,
                provider = authProvider,
                castleUserJWT = castleUserJWT,
            )
        } else {
            null
        }
    }

    override fun clearSession() {
        Timber.i("Deleting persisted data: user, active budget ID, and feature flags.")

        // Deletes the user
        user = null

        // Deletes the current active budget
        activeBudgetId = null
    }

    /** The id of the currently selected budget. */
    override var activeBudgetId: String?
        get() = prefs.getString("activeBudget", null)

        @SuppressLint("ApplySharedPref")
        set(value) {
            // commit writes synchronously. Passing null to putString removes the key, which is how
            // clearSession clears the budget.
            prefs.edit().putString("activeBudget", value).commit()
        }

    /**
     * The currently logged-in user, if any.
     *
     * Set to null to de-authenticate this user.
     */
    override var user: LoggedInUser?
        get() = currentUser
        @SuppressLint("ApplySharedPref")
        set(value) {
            if (value != null) {
                // A login is saved with apply, asynchronously, and a null castleUserJWT removes
                // any earlier token.
                prefs
                    .edit()
                    .putString("userId", value.userId)
                    .putString("userName", value.email)
                    .putString("sessionToken", value.sessionToken)
                    .putString("authProvider", value.provider)
                    .putString("castleUserJWT", value.castleUserJWT)
                    .apply()
            } else {
                // A logout is committed synchronously.
                prefs
                    .edit()
                    .remove("userName")
                    .remove("userId")
                    .remove("sessionToken")
                    .remove("authProvider")
                    .remove("castleUserJWT")
                    .commit()
            }
            // Memory and the state flow change after the preference write in both branches.
            currentUser = value
            userState.value = value
        }

    /**
     * The currently logged-in user, if any.
     *
     * This flow emits an update when the user is logged in or out.
     */
    private val userState = MutableStateFlow<LoggedInUser?>(null)
    private val userFlow: StateFlow<LoggedInUser?> = userState

    companion object
}

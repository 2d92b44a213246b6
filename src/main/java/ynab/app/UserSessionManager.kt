/*
 * Reads and rewrites the logged-in user and the active budget id through UserStore, and passes
 * user changes on to Castle, Bugsnag and the analytics trackers. logIn stores the user and then
 * calls notifyUserChanged(true). updateEmail and updateToken replace the stored user with a
 * changed copy and do not notify anyone. logOut flushes analytics only while a user is stored,
 * then clears the session and the per-user account, family and collapsed-section stores.
 */
package ynab.app

import app.analytics.AnalyticsTracker
import app.analytics.MessagingAnalytics
import app.userstore.UserStore
import com.bugsnag.android.Bugsnag
import io.castle.android.Castle
import timber.log.Timber
import ynab.app.contact.HelpService
import ynab.family.FamilyFactory
import ynab.focusedviews.FocusedViewsStorage
import ynab.overview.tabs.accounts.AccountSettingsStore
import ynab.overview.tabs.budget.BudgetSectionStorage
import ynab.userstore.LoggedInUser

class UserSessionManager(
    private val analytics: AnalyticsTracker,
    private val analyticMessaging: MessagingAnalytics,
    private val userStore: UserStore,
    private val accountSettingsStore: AccountSettingsStore,
    private val familyFactory: FamilyFactory,
    private val collapsedSectionsStorage: BudgetSectionStorage,
    private val focusedViewsStorage: FocusedViewsStorage,
    private val helpService: HelpService
) {
    private var loggedInUserId: String? = null

    init {
        loggedInUserId = userStore.user?.sessionToken
    }

    /**
     * Nothing is cached here; every read and write goes straight to UserStore.
     */
    var budgetVersionId: String?
        get() = userStore.activeBudgetId
        set(budgetId) {
            userStore.activeBudgetId = budgetId
        }

    fun getUserName(): String? = userStore.user?.email

    fun getUserEmail(): String? = userStore.user?.provider

    fun getLoggedInUser(): LoggedInUser? = userStore.user

    val userId: String? get() = userStore.user?.userId

    fun logIn(user: LoggedInUser) {
        Timber.i("Setting logged in user")
        userStore.user = user

        notifyUserChanged(true)
    }

    fun updateEmail(email: String?) {
        // When no user is stored, the safe call skips copy and email!! is never evaluated. With a
        // stored user, a null email throws NullPointerException.
        val updatedUser = userStore.user?.copy(email = email!!)

        userStore.user = updatedUser
    }

    fun updateToken(token: String) {
        val updatedUser = userStore.user?.copy(sessionToken = token)

        userStore.user = updatedUser
    }

    fun notifyUserChanged(newLogin: Boolean) {
        // Does nothing when no user is stored. Castle and Bugsnag are updated on every call, but
        // the analytics identities are set only for a new login.
        getLoggedInUser()?.let { user ->
            user.castleUserJWT?.let { Castle.userJwt(it) }

            if (newLogin) {
                analytics.setUser(user)
                analyticMessaging.setUser(user)
            }

            Bugsnag.setUser(user.userId, null, null)
        }
    }

    fun clearBudgetVersionId() {
        budgetVersionId = null
    }

    fun logOut() {
        Timber.i("Wiping user credentials")

        // The flush runs before clearSession, while the user is still stored.
        if (getLoggedInUser() != null) {
            analytics.flush()
        }

        userStore.clearSession()
        accountSettingsStore.clear()
        familyFactory.clear()
        collapsedSectionsStorage.clearAll()
    }
}

/*
 * Turns shared-library events into UserAccountStatus values published on status. Access
 * revocation, account expiry, sign-out and completed budget syncs each map to a status, and other
 * events are ignored. start launches the collection in the given scope, so cancelling that scope
 * stops further updates.
 */
package ynab.app.notifications

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber
import ynab.auth.AuthActivity
import ynab.billing.ui.BillingActivity
import ynab.lifecycle.ActivityTracker
import ynab.sharedlibrary.v8.SharedLibraryEvent
import ynab.sharedlibrary.v8.SharedLibraryEventFlow

class UserAlerts(
    private val sharedLibraryEvents: SharedLibraryEventFlow,
    private val appLifecycleObserver: ActivityTracker,
) {
    /**
     * replay = 1 lets collectors that subscribe later still receive the most recent status.
     */
    private val mutableStatus = MutableSharedFlow<UserAccountStatus>(replay = 1)
    val status = mutableStatus.asSharedFlow()

    fun start(scope: CoroutineScope) {
        sharedLibraryEvents
            .flow
            .onEach { event ->
                if (event == SharedLibraryEvent.UserAccessRevoked) {
                    mutableStatus.emit(UserAccountStatus.ACCESS_REVOKED)
                } else if (event is SharedLibraryEvent.UserAccountExpired) {
                    // Expiry events are dropped when no activity is visible, and also when an auth
                    // or billing screen is showing, because those screens handle expiry
                    // themselves.
                    appLifecycleObserver.visibleActivity?.let { activity ->
                        if (activity is AuthActivity || BillingActivity.isBillingActivity(activity)) {
                            Timber.v("Ignoring account-expired notification since AuthActivity or BillingActivity will handle it")
                            return@onEach
                        }
                    } ?: return@onEach
                    // Any error id other than the two listed, such as another expiry id, falls
                    // back to SUBSCRIPTION_EXPIRED.
                    val status =
                        when (event.error.id) {
                            "ynab_together_group_manager_expired_access" ->
                                UserAccountStatus.GROUP_MANAGER_EXPIRED
                            "trial_expired" -> UserAccountStatus.TRIAL_EXPIRED
                            else -> UserAccountStatus.SUBSCRIPTION_EXPIRED
                        }
                    mutableStatus.emit(status)
                } else if (event == SharedLibraryEvent.UserSignedOut) {
                    // Signing out and a completed budget sync both clear any earlier alert.
                    mutableStatus.emit(UserAccountStatus.ALL_CLEAR)
                } else if (event is SharedLibraryEvent.BudgetSyncCompleted) {
                    mutableStatus.emit(UserAccountStatus.ALL_CLEAR)
                }
            }
            .launchIn(scope)
    }
}

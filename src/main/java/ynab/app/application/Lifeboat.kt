/*
 * Reacts to shared-library events and app foreground changes by navigating, showing toasts,
 * opening billing, or showing a modal dialog. Most reactions need an on-screen activity, so they
 * run at once if one is visible; otherwise they are stored as a single pending action that runs
 * when the app next comes to the foreground. Nothing happens until launch is called, which
 * collects both flows in the caller's scope. Modals are described by keyed ModalConfig entries,
 * and ModalFragment looks its entry up by key from the injected Lifeboat.
 */
package ynab.app.application

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import dagger.hilt.internal.GeneratedComponentManagerHolder as GeneratedComponentHolder
import app.ui.dialog.DialogBuilderFactory
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.navigation.NavigationManager
import timber.log.Timber
import ynab.app.budgetpicker.BudgetPickerActivity
import ynab.app.help.HelpActivity
import ynab.app.start.NavigationUris
import ynab.app.web.UserAccountSettingsActivity
import ynab.app.PlayStoreLauncher
import ynab.auth.AuthActivity
import ynab.billing.data.Source
import ynab.billing.ui.BillingActivity
import ynab.lifecycle.ActivityTracker
import ynab.sharedlibrary.SLError
import ynab.sharedlibrary.v8.SharedLibraryEvent
import ynab.sharedlibrary.v8.SharedLibraryEventFlow
import ynab.uicomponents.UiStringIds
import ynab.app.StringIds2
import ynab.sharedlibrary.SharedLibraryStringIds

class Lifeboat(
    private val context: Context,
    private val sharedLibraryEvents: SharedLibraryEventFlow,
    private val appLifecycleObserver: ActivityTracker,
    private val marketPlace: PlayStoreLauncher,
    private val budgetSwitcher: BudgetSwitcher,
    private val navigationHub: NavigationManager,
    private val deepLinks: NavigationUris
) {

    companion object

    /**
     * Dialog fragment added by showModal; it finds its content by the key stored in its arguments,
     * so the key must exist in the modals map.
     */
    class ModalFragment : Hilt_BaseFragment() {
        @Inject
        lateinit var lifeboat: Lifeboat

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The user cannot leave by back press or by touching outside the dialog, so a button
            // must be chosen.
            setCancelable(false)
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // getValue throws NoSuchElementException for an unknown key; the arguments come from
            // newInstance.
            val modal = lifeboat.modals.getValue(arguments!!.getString("modal")!!)

            val builder = DialogBuilderFactory.createBuilder(activity!!).apply {
                setTitle(modal.title)
                setMessage(modal.message)

                // A button is added only when its config is non-null; for example, forceUpgrade
                // gets only a positive button.
                modal.positiveButton?.let { positiveButton ->
                    setPositiveButton(positiveButton.label) { _, _ ->
                        positiveButton.clickAction()
                    }
                }

                modal.negativeButton?.let { negativeButton ->
                    setNegativeButton(negativeButton.label) { _, _ ->
                        negativeButton.clickAction()
                    }
                }

                modal.neutralButton?.let { neutralButton ->
                    setNeutralButton(neutralButton.label) { _, _ ->
                        neutralButton.clickAction()
                    }
                }
            }

            return builder.create()
        }

        companion object {
            /**
             * The key is stored under "modal", which is the argument onCreateDialog reads back.
             */
            fun newInstance(action: String): ModalFragment {
                val bundle = Bundle()
                bundle.putString("modal", action)
                val modalFragment = ModalFragment()
                modalFragment.arguments = bundle
                return modalFragment
            }
        }
    }

    /**
     * Holds at most one deferred action, so a later deferral replaces an earlier one that has not
     * yet run.
     */
    private var pendingForegroundAction: ((Activity) -> Unit)? = null

    /**
     * When the app comes to the foreground, the pending action runs against the visible activity
     * and is then cleared. If no activity is visible, an error is logged and the action stays
     * pending for the next foreground change.
     */
    private val foregroundListener: (Boolean) -> Unit = { isForeground ->
        if (isForeground) {
            appLifecycleObserver.visibleActivity?.let { activity ->
                pendingForegroundAction?.invoke(activity)
                pendingForegroundAction = null
            } ?: Timber.e(
                ActivityVisibilityException("Return to foreground action silently failed because " +
                    "current visible activity is null")
            )
        }
    }

    /**
     * Built when the object is constructed, so localized strings are resolved through context at
     * that point. The keys must match those passed to showModal.
     */
    private val modals: Map<String, ModalConfig> = mapOf(
        "forceUpgrade" to ModalConfig(
            title = "You need to update this app.",
            message = "We’ve made improvements that this version is no longer compatible " +
                "with. Please update in order to access your budget.",
            positiveButton = ModalConfig.ModalButton("Update Now", ::navigateToGooglePlay),
            negativeButton = null
        ),
        "resetBudget" to ModalConfig(
            title = "This budget is out of date.",
            message = "Give us a few seconds and we'll get you back up to speed.",
            positiveButton = ModalConfig.ModalButton(context.getString(UiStringIds.ok), ::openBudgetPicker),
            negativeButton = null
        ),
        "groupManagerExpired" to ModalConfig(
            title = context.getString(StringIds2.group_manager_expired_title),
            message = context.getString(SharedLibraryStringIds.group_manager_expired_message),
            positiveButton = ModalConfig.ModalButton(context.getString(UiStringIds.ok), ::doNothing),
            negativeButton = null,
            neutralButton = ModalConfig.ModalButton(
                context.getString(UiStringIds.switch_now),
                ::openUserAccountSettings
            )
        )
    )

    /**
     * Runs the callback immediately if an activity is visible; otherwise it is deferred to
     * foregroundListener.
     */
    private fun whenActivityVisible(callback: (Activity) -> Unit) {
        appLifecycleObserver.visibleActivity
            ?.let { callback(it) }
            ?: run { pendingForegroundAction = callback }
    }

    private fun navigateHome(activity: Activity) {
        navigationHub.attach(activity)
    }

    private fun showForceUpgradeModal() {
        showModal("forceUpgrade")
    }

    private fun showResetBudgetModal() {
        showModal("resetBudget")
    }

    private fun launchBudgetPicker(activity: Activity, action: String) {
        BudgetPickerActivity.restartWithAction(activity, action)
    }

    /**
     * Starts the store intent from the visible activity, or only logs if there is none.
     */
    private fun navigateToGooglePlay() {
        appLifecycleObserver.visibleActivity?.let { current ->
            current.startActivity(marketPlace.createStoreIntent())
        } ?: Timber.e(
            ActivityVisibilityException("Navigating to Google Play silently failed because " +
                "current visible activity is null")
        )
    }

    /**
     * Requires budgetSwitcher.currentBudget to be non-null; otherwise the !! throws.
     */
    private fun openBudgetPicker() {
        appLifecycleObserver.visibleActivity?.let { activity ->
            BudgetPickerActivity.resetActiveBudget(activity, budgetSwitcher.currentBudget!!)
        } ?: Timber.e(
            ActivityVisibilityException("Reset budget call silently failed because " +
                "current visible activity is null")
        )
    }

    /**
     * Used as the OK action of groupManagerExpired, so that button adds no behavior of its own.
     */
    private fun doNothing() {
        // This method is intentionally left blank.
    }

    private fun openUserAccountSettings() {
        // The intent is built with the stored context before visibility is checked; it is started
        // only if an activity is visible.
        UserAccountSettingsActivity.createIntent(context, deepLinks.settingsUri).also { settingsIntent ->
            appLifecycleObserver.visibleActivity?.let { activity ->
                activity.startActivity(settingsIntent)
            } ?: Timber.e(
                ActivityVisibilityException("Navigating to User Account Settings silently failed because " +
                    "current visible activity is null")
            )
        }
    }

    /**
     * Shows nothing on non-FragmentActivity screens, on AuthActivity, on finishing activities, or
     * on activities that are not Hilt component holders. A request dropped in any of these cases
     * is not deferred.
     */
    private fun showModal(type: String) {
        appLifecycleObserver.visibleActivity?.let { activity ->
            if (activity is FragmentActivity && activity !is AuthActivity) {
                if (!activity.isFinishing && activity is GeneratedComponentHolder) {
                    val fragmentManager = activity.supportFragmentManager
                    // All modal types share one tag, so only one modal shows at a time. For
                    // example, a resetBudget request arriving while forceUpgrade is displayed is
                    // ignored.
                    val existingDialog = fragmentManager.findFragmentByTag("modalFragment")

                    if (existingDialog == null) {
                        val ft = fragmentManager.beginTransaction()
                        val newFragment = ModalFragment.newInstance(type)
                        ft.add(newFragment, "modalFragment").commit()
                    }
                }
            }
        }
    }

    private fun handleServerError(error: SLError.ServerError) {
        // Checks the current visible activity again rather than using the one that triggered the
        // callback.
        appLifecycleObserver.visibleActivity?.let { activity ->
            if (isAccountExpiryHandled(activity)) {
                Timber.v("Ignoring account-expired error as user is likely handling it")
                return@let
            }

            // Chooses the reaction from the server error id. For example, "trial_expired" opens
            // billing with TRIAL_EXPIRED, and any unlisted id falls through to
            // SUBSCRIPTION_EXPIRED.
            when (error.id) {
                "ynab_together_group_manager_expired_access" -> showModal("groupManagerExpired")
                "trial_expired" -> showBilling(activity, Source.TRIAL_EXPIRED)
                else -> showBilling(activity, Source.SUBSCRIPTION_EXPIRED)
            }
        }
    }

    private fun isAccountExpiryHandled(activity: Activity): Boolean {
        return activity is HelpActivity || activity is AuthActivity ||
            BillingActivity.isBillingActivity(activity) ||
            activity is UserAccountSettingsActivity
    }

    private fun showBilling(activity: Activity, source: Source) {
        activity.startActivity(BillingActivity.createIntent(activity, source))
    }

    /**
     * Observes the SharedLibraryEvent flow and the activity lifecycle for
     * foreground/background changes.
     */
    fun launch(scope: CoroutineScope) {
        // foregroundListener needs this collection to run deferred actions.
        appLifecycleObserver.visibleFlow.onEach(foregroundListener).launchIn(scope)

        sharedLibraryEvents.flow.onEach { event ->
            when (event) {
                SharedLibraryEvent.UserAccessRevoked -> {
                    whenActivityVisible { activity ->
                        navigateHome(activity)
                        // The toast uses the stored context, not the activity.
                        Toast.makeText(context, "Session expired.", Toast.LENGTH_LONG).show()
                    }
                }
                is SharedLibraryEvent.UserAccountExpired -> {
                    whenActivityVisible {
                        handleServerError(event.error)
                    }
                }
                SharedLibraryEvent.BudgetOutOfDate -> whenActivityVisible {
                    showResetBudgetModal()
                }
                // Unlike the other events, ForceUpgrade is not deferred: it is dropped if the app
                // is not visible when it arrives.
                SharedLibraryEvent.ForceUpgrade -> {
                    if (appLifecycleObserver.isVisible) {
                        showForceUpgradeModal()
                    }
                }
                // Restarts the budget picker with an action string that it handles.
                SharedLibraryEvent.ActiveBudgetDeleted -> whenActivityVisible { activity ->
                    launchBudgetPicker(
                        activity,
                        "ynab.action.WIPE_ACTIVE_BUDGET"
                    )
                    Toast.makeText(
                        context,
                        "Budget deleted.",
                        Toast.LENGTH_LONG
                    ).show()
                }
                else -> {}
            }
        }.launchIn(scope)
    }

    /**
     * Config objects for building and managing the modal UI
     */
    private class ModalConfig(
        val title: String,
        val message: String,
        val positiveButton: ModalButton?,
        val negativeButton: ModalButton?,
        val neutralButton: ModalButton? = null
    ) {
        /**
         * Label text plus the callback run when the dialog button is clicked.
         */
        class ModalButton(
            val label: String,
            val clickAction: () -> Unit
        )
    }
}

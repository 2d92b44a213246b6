/*
 * Turns an incoming launch intent into an ordered stack of activity intents and starts it.
 * resolveLaunchPlan first lets a due category wizard win, then branches on the intent action, then
 * on the link compared against the NavigationUris values, and finally on http or https paths; each
 * branch returns a LaunchPlan. Login and budget state are read from UserStore at every check, so
 * one link can lead to different screens for signed-out, budget-less and fully set-up users.
 * handleExternalLaunch feeds the plan to a TaskStackBuilder and finishes the calling activity.
 */
package ynab.app.start

import accessibility.getOsAccessibilitySettings
import android.app.Activity
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.analytics.AnalyticsTracker
import app.analytics2.AnalyticsEvent
import app.userstore.UserStore
import androidx.core.os.bundleOf
import timber.log.Timber
import ynab.app.ViewIds
import ynab.app.budgetpicker.BudgetPickerActivity
import ynab.app.category_wizard.CategoryWizardActivity
import ynab.app.category_wizard.CategoryWizardEligibility
import ynab.app.login.AppAuthActivity
import ynab.app.overspentcategories.OverspentActivity
import ynab.app.transaction.TransactionActivity
import ynab.app.web.AccountWidgetActivity
import ynab.app.web.UserAccountSettingsActivity
import ynab.billing.data.Source
import ynab.billing.ui.BillingActivity
import ynab.family.FamilyViewIds
import ynab.overview.OverviewActivity
import ynab.overview.tabs.accounts.TransactionsListFragment
import java.time.YearMonth

class StartLauncher(
    private val userStore: UserStore,
    private val context: Context,
    private val thisMonth: YearMonth,
    private val serverApi: Uri,
    private val uriParser: DeepLinkParser,
    private val deepLinks: NavigationUris,
    private val analytics: AnalyticsTracker,
    private val showCategoryWizardAfterLoginUseCase: CategoryWizardEligibility
) {
    /**
     * Ordered intents for one launch: the first becomes the bottom of the back stack and the last
     * is the screen shown, so back from it walks down the array.
     */
    class LaunchPlan(val intents: Array<out Intent>) {
        companion object {
            /**
             * Wraps the vararg array as given, so create(a, b) yields intents [a, b] in call
             * order.
             */
            fun create(vararg intents: Intent): LaunchPlan {
                return LaunchPlan(intents)
            }
        }
    }

    /**
     * With a selected budget, returns the given intent switched to the accounts tab with the
     * account widget screen above it; otherwise only the given intent. The extra is written into
     * the caller's intent object, because putExtra changes and returns the same instance.
     */
    private fun buildAccountWidgetTaskStack(standardLaunchIntent: Intent): LaunchPlan {
        if (hasSelectedBudget()) {
            // The !! on activeBudgetId relies on hasSelectedBudget having just seen a non-null id.
            return LaunchPlan.create(
                // go to account list before launching
                standardLaunchIntent.putExtra(
                    "ynab.intent.extra.OVERVIEW_START_TAB",
                    ViewIds.accountsTab
                ),
                AccountWidgetActivity.WidgetIntentBuilder(
                    context,
                    serverApi,
                    userStore.activeBudgetId!!
                ).intent()
            )
        } else {
            return LaunchPlan.create(standardLaunchIntent)
        }
    }

    private fun isLoggedIn(): Boolean {
        return userStore.user != null
    }

    /**
     * A selected budget needs both a stored user and a non-null active budget id, so a budget id
     * without a user still counts as no budget.
     */
    private fun hasSelectedBudget(): Boolean {
        return isLoggedIn() && userStore.activeBudgetId != null
    }

    /**
     * Picks the screen for the current state: overview with a selected budget, the budget picker
     * when logged in without one, else authentication. With newTask true the intent also clears
     * any existing task; false leaves the flags unset so it can sit below another intent in a
     * stack.
     */
    private fun createHomeIntent(newTask: Boolean = true): Intent {
        val homeIntent = if (hasSelectedBudget()) {
            Intent(context, OverviewActivity::class.java)
        } else if (isLoggedIn()) {
            Intent(context, BudgetPickerActivity::class.java)
        } else {
            AppAuthActivity.createIntent(context)
        }
        if (newTask) {
            homeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        }
        return homeIntent
    }

    /**
     * Starts the task stack resolved for [intent] and finishes [sourceActivity].
     */
    fun handleExternalLaunch(
        sourceActivity: Activity,
        intent: Intent
    ) {
        // Intents are added in plan order, so the builder starts them as one back stack with the
        // last on top.
        val builder = TaskStackBuilder.create(sourceActivity)
        val launchPlan = resolveLaunchPlan(intent)
        for (plannedIntent in launchPlan.intents) {
            builder.addNextIntent(plannedIntent)
        }
        // From StartActivity the new stack starts first and the leaving screen fades out, but only
        // when the OS animator setting is on; from any other activity it finishes first with
        // transitions suppressed, then starts the stack.
        if (sourceActivity is StartActivity) {
            builder.startActivities()
            if (getOsAccessibilitySettings(context).isAnimatorEnabled) {
                sourceActivity.overridePendingTransition(0, android.R.anim.fade_out)
            }
            sourceActivity.finish()
        } else {
            sourceActivity.finish()
            sourceActivity.overridePendingTransition(0, 0)
            builder.startActivities()
        }
    }

    /**
     * Resolves the activities to launch based on the intent action and properties
     */
    fun resolveLaunchPlan(intent: Intent): LaunchPlan {
        // Built once with new-task and clear-task flags and reused by most branches below, which
        // add extras to this same object before returning it.
        val homeIntent = createHomeIntent(newTask = true)

        Timber.i("Launch action: ${intent.action}")

        // the category wizard takes precedence over any deep link
        if (showCategoryWizardAfterLoginUseCase.shouldShow) {
            // The wizard is launched alone, so any incoming action or link is dropped for this
            // launch.
            return LaunchPlan.create(
                Intent(context, CategoryWizardActivity::class.java),
            )
        }

        // response to an external intent
        when (intent.action) {
            "com.example.intent.action.ADD_TRANSACTION" -> {
                // Opens overview with a new-transaction screen on top, copying every extra of the
                // incoming intent into it; without a selected budget only the home screen opens.
                return if (hasSelectedBudget()) {
                    return LaunchPlan.create(
                        Intent(context, OverviewActivity::class.java),
                        TransactionActivity.newTransactionIntent(context).putExtras(intent)
                    )
                } else {
                    LaunchPlan.create(homeIntent)
                }
            }
            // MAIN and VIEW fall through to the link checks below; a null action goes straight
            // home, and any other action throws IllegalArgumentException to the caller.
            Intent.ACTION_MAIN, Intent.ACTION_VIEW -> {
            }
            null -> {
                return LaunchPlan.create(homeIntent)
            }
            else -> {
                throw IllegalArgumentException("Bad action '${intent.action}'")
            }
        }

        // Every occurrence of the old domain suffix in the whole link string is swapped for the
        // new one, so links to either host are compared as the new host.
        val uri = uriParser.fromIntent(intent)?.let {
            val s = it.toString().replace(".old-domain.example", ".new-domain.example")
            Uri.parse(s)
        }
        Timber.i("Launch URI: $uri")
        if (uri == null) {
            // no uri: navigate to the home screen
            return LaunchPlan.create(homeIntent)
        }

        // ignore query and fragment
        val pathUri = uri.buildUpon().query(null).fragment(null).build()

        // Uri equality compares string forms, so scheme, host and path must all equal the
        // NavigationUris value; with query and fragment stripped, the accounts link plus ?x=1
        // still matches. The extra rides on whichever home screen createHomeIntent chose.
        if (pathUri == deepLinks.accountsUri) {
            return LaunchPlan.create(
                homeIntent.putExtra("ynab.intent.extra.OVERVIEW_START_TAB", ViewIds.accountsTab)
            )
        } else if (pathUri == deepLinks.unapprovedUri) {
            // Opens the accounts tab and then the transaction list set to unaccepted transactions,
            // nesting that configuration as a bundle under the destination-args key.
            return LaunchPlan.create(
                homeIntent.putExtras(
                    bundleOf(
                        "ynab.intent.extra.OVERVIEW_START_TAB" to ViewIds.accountsTab,
                        "ynab.intent.extra.OVERVIEW_START_DESTINATION" to ViewIds.transactionsList,
                        "ynab.intent.extra.OVERVIEW_START_DESTINATION_ARGS" to bundleOf(
                            "configuration" to TransactionsListFragment.Configuration.UnacceptedTxns
                        )
                    )
                )
            )
        } else if (pathUri == deepLinks.budgetUri) {
            // Without a selected budget the tab extra is not attached and only the home screen
            // opens.
            return if (hasSelectedBudget()) {
                LaunchPlan.create(
                    homeIntent.putExtra(
                        "ynab.intent.extra.OVERVIEW_START_TAB",
                        ViewIds.budgetTab
                    )
                )
            } else {
                LaunchPlan.create(homeIntent)
            }
        } else if (pathUri == deepLinks.overspentUri) {
            // Stacks the overspent screen for thisMonth above the budget tab; without a selected
            // budget only the home screen opens.
            return if (hasSelectedBudget()) {
                LaunchPlan.create(
                    homeIntent.putExtra(
                        "ynab.intent.extra.OVERVIEW_START_TAB",
                        ViewIds.budgetTab
                    ),
                    OverspentActivity.newIntent(context, thisMonth)
                )
            } else {
                LaunchPlan.create(homeIntent)
            }
        } else if (pathUri == deepLinks.accountWidgetUri) {
            return buildAccountWidgetTaskStack(homeIntent)
        } else if (pathUri == deepLinks.loginUri) {
            // Starts reauthentication whatever the login state.
            return LaunchPlan.create(
                AppAuthActivity.createReauthIntent(context)
            )
        } else if (pathUri == deepLinks.googleBillingEditUri || pathUri == deepLinks.trialEndUri) {
            // The billing-edit link opens billing with SUBSCRIPTION_EXPIRED and the trial-end link
            // with TRIAL_EXPIRED; signed-out users get the home screen, which is then the auth
            // screen.
            return if (isLoggedIn()) {
                Timber.d("Launching subscription management from external link")
                LaunchPlan.create(
                    BillingActivity.newIntent(
                        context,
                        if (pathUri == deepLinks.googleBillingEditUri) {
                            Source.SUBSCRIPTION_EXPIRED
                        } else {
                            Source.TRIAL_EXPIRED
                        }
                    )
                )
            } else {
                Timber.d("Can't launch subscription management from external link (not logged in)")
                LaunchPlan.create(homeIntent)
            }
        } else if (pathUri == deepLinks.togetherUri) {
            // The analytics event is logged only on the logged-in path, before the plan is
            // returned.
            return if (isLoggedIn()) {
                analytics.logEvent2(AnalyticsEvent.ViewedFamilySettings)
                LaunchPlan.create(
                    homeIntent.putExtras(
                        bundleOf(
                            "ynab.intent.extra.OVERVIEW_START_TAB" to ViewIds.budgetTab,
                            "ynab.intent.extra.OVERVIEW_START_DESTINATION" to FamilyViewIds.pagerWizardSettings
                        )
                    )
                )
            } else {
                Timber.d("Can't launch Acme Together settings from external link (missing feature flag or not logged in)")
                LaunchPlan.create(homeIntent)
            }
        }

        // web links
        when (uri.scheme) {
            "http", "https" -> {
                // Links matching none of the NavigationUris values arrive here; only http and
                // https reach path matching, and any other scheme throws. An absent path becomes
                // empty, has no segments and ends at the no-segment branch.
                val path = uri.path ?: ""
                when {
                    /**
                     * DEEP LINK: /users/reset/:reset_token
                     */
                    path.startsWith("/users/reset/") -> {
                        // For /users/reset/abc the last segment is abc; the log records only
                        // whether a token exists, not its value.
                        val token: String? = uri.lastPathSegment
                        Timber.d("Token received: %s", token != null)
                        if (token != null) {
                            return LaunchPlan.create(
                                // put the reset token in an intent and launch to login screen
                                AppAuthActivity.createTokenIntent(context, token)
                            )
                        }
                        return LaunchPlan.create(homeIntent)
                    }
                    /**
                     * DEEP LINK: /settings || /subscription/billing_location
                     */
                    path.startsWith("/settings") || path.startsWith("/subscription/billing_location") -> {
                        // Logged-in users get a home screen without new-task flags under the
                        // settings page, which receives the full link; others go to login with a
                        // follow-up intent wrapping the original intent.
                        return if (isLoggedIn()) {
                            Timber.d("Launching user account settings from external link")
                            LaunchPlan.create(
                                createHomeIntent(false),
                                UserAccountSettingsActivity.createIntent(context, uri)
                            )
                        } else {
                            Timber.w("Can't launch account settings from external link (not logged in)")
                            LaunchPlan.create(
                                AppAuthActivity.createFollowUpIntent(context, intent)
                            )
                        }
                    }
                    /**
                     * DEEP LINK: /add-account
                     */
                    path.startsWith("/add-account") -> {
                        // Builds the same stack as the account widget link.
                        return buildAccountWidgetTaskStack(homeIntent)
                    }
                    /**
                     * DEEP LINK: /:budget_id/budget
                     */
                    path.matches(Regex("\\/[0-9a-fA-F\\-]+\\/budget")) -> {
                        // matches needs the whole path to fit, so /1a2b-3c/budget qualifies but
                        // /1a2b-3c/budget/ does not; splitting it on / gives ["", "1a2b-3c",
                        // "budget"], so index 1 is the budget id.
                        if (isLoggedIn()) {
                            val budgetPart = path.split("/")[1]
                            return LaunchPlan.create(
                                BudgetPickerActivity.createOpenBudgetIntent(context, budgetPart)
                            )
                        } else {
                            return LaunchPlan.create(AppAuthActivity.createFollowUpIntent(context, intent))
                        }
                    }
                    /**
                     * DEEP LINK: /together/join/:invite_code
                     */
                    path.matches(Regex("\\/together\\/join\\/[0-9a-zA-Z\\-]+")) -> {
                        // For /together/join/AB-12 the last split part is AB-12; this branch does
                        // not check login and passes userStore.user, which is null when signed
                        // out.
                        val token = path.split("/").last()
                        return LaunchPlan.create(
                            AppAuthActivity.createInviteIntent(
                                context,
                                token,
                                userStore.user
                            )
                        )
                    }
                    uri.pathSegments.size == 0 -> {
                        // The URI didn't have a path
                        Timber.d("Launching app root from external link")
                        return LaunchPlan.create(homeIntent)
                    }
                    else -> {
                        // Any other web path logs an error and falls back to the home screen
                        // instead of throwing.
                        Timber.e("Unexpected URI: %s", uri)
                        return LaunchPlan.create(homeIntent)
                    }
                }
            }
            else -> {
                throw IllegalArgumentException("Unexpected URI scheme '${uri.scheme}' in $uri")
            }
        }
    }

    /**
     * The plain start's plan (the category wizard when it is due, else the home screen) clears the task, so only the
     * resolved screen remains.
     */
    fun restartApp(sourceActivity: Activity) {
        handleExternalLaunch(sourceActivity, Intent())
    }
}

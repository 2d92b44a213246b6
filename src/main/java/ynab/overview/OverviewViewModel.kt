package ynab.overview

import app.analytics.AnalyticsTracker
import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDestination
import app.analytics2.AnalyticsEvent
import app.userstore.FeatureFlagStore
import java.time.YearMonth
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import timber.log.Timber
import ynab.app.ViewIds
import ynab.app.notifications.BudgetAlerts
import ynab.app.permissions.PermissionRequestRepo
import ynab.app.permissions.PermissionRequestState
import ynab.overview.tabs.accounts.AccountDetailsArgs
import ynab.overview.tabs.accounts.loan.LoanPlannerFragmentArgs
import ynab.overview.tabs.budget.BudgetTab
import ynab.userstore.UserFeatureFlag

/** View model for the overview screen: tracks navigation, badges and tab events. */
class OverviewViewModel internal constructor(
    private val appAreaRepo: AppAreaRepo,
    bottomViewController: BottomViewController,
    budgetAlerts: BudgetAlerts,
    private val budgetTab: BudgetTab,
    private val analytics: AnalyticsTracker,
    permissionRequestRepo: PermissionRequestRepo,
    context: Context,
    featureFlags: FeatureFlagStore,
) : ViewModel() {
  /** Whether the current destination is a top-level screen. */
  var topLevel: Boolean = false
    /**
     * Only onDestinationChanged sets this, so it always reflects the last destination received.
     */
    private set

  /** Account shown by the current destination, if any. */
  private var displayedAccountId: String? = null

  /** Whether the spending breakdown feature flag is on. */
  val spendingBreakdownEnabled: Boolean = featureFlags.isEnabled(UserFeatureFlag.SpendingBreakdown)

  /** Bottom view type from the controller. */
  val bottomView: StateFlow<BottomView> = bottomViewController.view

  /** On API 33+ follows the permission request state; older versions never need the request. */
  private val notificationPermission: Flow<PermissionRequestState> =
      when {
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions never ask
        // for it.
        VERSION.SDK_INT >= VERSION_CODES.TIRAMISU ->
            permissionRequestRepo.permissionRequestFlow(POST_NOTIFICATIONS)
        else -> flowOf(PermissionRequestState.DISMISSED)
      }

  /** Determine if and how to show the notification badges on the menu. */
  val notificationState: Flow<NotificationViewState> =
      budgetAlerts.alerts.combine(notificationPermission) { alert, state ->
        val grantCode =
            when {
              // The grant is read again on each alert or request-state emission; a grant change
              // alone emits nothing.
              VERSION.SDK_INT >= VERSION_CODES.TIRAMISU ->
                  context.checkSelfPermission(POST_NOTIFICATIONS)
              else -> PackageManager.PERMISSION_GRANTED
            }

        // Ask only while a request is active and the permission is still denied; a granted
        // permission clears the prompt.
        val shouldRequest =
            state == PermissionRequestState.ACTIVE && grantCode == PackageManager.PERMISSION_DENIED

        NotificationViewState(alert, shouldRequest)
      }

  /**
   * No replay or buffer: an event emitted while nothing is collecting is lost.
   */
  private val events: MutableSharedFlow<OverviewEvent> = MutableSharedFlow()
  val eventFlow: SharedFlow<OverviewEvent> = events.asSharedFlow()

  /** Update the current app area from the destination. */
  private fun logNavigation(destination: NavDestination) {
    // Every destination maps to an app area, and collectors of AppAreaRepo see the new value.
    val appArea = AppArea.areaOf(destination)

    Timber.tag("nav").v("Navigating to $destination (part of the ${appArea.name} app area).")
    appAreaRepo.setAppArea(appArea)
  }

  /** Update which account is being displayed, use default null if not relevant. */
  private fun updateDisplayedAccount(destinationId: Int, args: Bundle?) {
    val accountId =
        when (destinationId) {
          // Account detail and loan planner destinations must arrive with arguments; a null bundle
          // throws here.
          ViewIds.ACCOUNT_DETAIL -> AccountDetailsArgs.fromBundle(args!!).accountId
          ViewIds.LOAN_PLANNER -> LoanPlannerFragmentArgs.fromBundle(args!!).account.id
          else -> null
        }

    Timber.v("Setting displayed account ID to $accountId.")
    displayedAccountId = accountId
  }

  /** Mark the destinations that count as top-level screens. */
  private fun updateTopLevel(destinationId: Int) {
    topLevel =
        when (destinationId) {
          // ACCOUNT_DETAIL counts as top-level, unlike the loan planner.
          ViewIds.TRANSACTIONS,
          ViewIds.ACCOUNT_LIST,
          ViewIds.ACCOUNT_DETAIL,
          ViewIds.CATEGORY_LIST,
          ViewIds.PAYEE_LIST,
          ViewIds.ACCOUNT_TRANSFERS,
          ViewIds.SCHEDULED_TRANSACTIONS -> true
          else -> false
        }
  }

  /** Emit pageview analytics events. */
  private fun trackPageView(destination: NavDestination) {
    // The when yields null for destinations with no event, and only non-null events reach
    // analytics::logEvent.
    when (destination.id) {
      ViewIds.BUDGET_TAB -> AnalyticsEvent.ViewedBudget
      ViewIds.ACCOUNT_LIST -> AnalyticsEvent.ViewedAccountList
      ViewIds.HELP -> AnalyticsEvent.ViewedHelp
      ViewIds.REPORTS -> AnalyticsEvent.ViewedReports
      ViewIds.AGE_OF_MONEY_REPORT -> AnalyticsEvent.ViewedAgeOfMoneyReport
      ViewIds.NET_WORTH_REPORT -> AnalyticsEvent.ViewedNetWorthReport
      ViewIds.REFLECT_TAB -> AnalyticsEvent.ViewedReflectTab
      ViewIds.SPENDING_BREAKDOWN_REPORT -> AnalyticsEvent.ViewedSpendingBreakdown
      // Detail screens log the same event as their report screen.
      ViewIds.NET_WORTH_REPORT_DETAIL -> AnalyticsEvent.ViewedNetWorthReport
      ViewIds.AGE_OF_MONEY_REPORT_DETAIL -> AnalyticsEvent.ViewedAgeOfMoneyReport
      ViewIds.SETTINGS -> AnalyticsEvent.ViewedSettings
      // These destinations have no page view event and are skipped without logging.
      ViewIds.TRANSACTIONS,
      ViewIds.PAYEE_DETAIL,
      ViewIds.ACCOUNT_DETAIL -> null
      else -> {
        // Unlisted destinations log at info level but send no analytics event.
        Timber.i("Navigated to a destination with no page view analytics event: $destination")
        null
      }
    }?.let(analytics::logEvent2)
  }

  /** Handle all destination changes. */
  fun onDestinationChanged(destination: NavDestination, args: Bundle?) {
    // All four updates run on every change, so state from the previous destination is always
    // replaced.
    logNavigation(destination)
    updateTopLevel(destination.id)
    updateDisplayedAccount(destination.id, args)
    trackPageView(destination)
  }

  /** Emit an event carrying the currently displayed account. */
  fun onTransactionTabTapped() {
    // emit suspends, so it runs in viewModelScope and is cancelled when the view model is cleared.
    viewModelScope.launch {
      events.emit(OverviewEvent.AccountSelected(displayedAccountId))
    }
  }

  /** Ask the budget tab to reset itself to [month]. */
  fun resetBudgetTabToMonth(month: YearMonth) {
    // Launched in viewModelScope, so it stops when the view model is cleared.
    viewModelScope.launch { budgetTab.setBudgetMonth(month) }
  }
}

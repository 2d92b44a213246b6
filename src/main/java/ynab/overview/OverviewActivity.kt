package ynab.overview

import app.analytics.AnalyticsTracker
import app.analytics2.AnalyticsEvent
import android.annotation.SuppressLint
import android.graphics.Rect
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.TouchDelegate
import android.view.View
import android.view.View.OnLayoutChangeListener
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.findNavController
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupActionBarWithNavController
import androidx.navigation.ui.setupWithNavController
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import androidx.transition.AutoTransition
import bottomnav.setupBottomNavWithPrimaryFragment
import com.google.android.play.core.ktx.launchReviewFlow
import com.google.android.play.core.ktx.requestReview
import com.google.android.play.core.review.ReviewManagerFactory
import app.currency.CurrencyFormatter
import app.binding.MainActivityBinding
import ynab.keyboard.KeyboardUtils
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.navigation.NavigationManager
import app.navigation.addDestinationLogger
import app.navigation.navigate as runCommand
import app.navigation.navigateSafelyById
import app.privacypolicy.PolicyAgreementSync
import reactivecircus.flowbinding.android.view.clicks
import timber.log.Timber
import java.time.Clock
import java.time.YearMonth
import ynab.app.AppNavDirections
import ynab.app.R
import ynab.app.ToastAnimator
import ynab.app.edit.PendingEditResult
import ynab.app.inappreview.ReviewRelay
import ynab.app.inappreview.ReviewRequestStore
import ynab.app.transaction.TransactionActivity
import ynab.family.R as FamilyR
import ynab.keyboard.KeyboardVisibilityWatcher
import ynab.lifecycle.collectInActivity
import ynab.overview.tabs.budget.BudgetCallback
import ynab.overview.tabs.budget.BudgetListenerHost
import ynab.overview.ui.NavState
import ynab.utils.getIntOrNull

class OverviewActivity : HiltOverviewActivity(), BudgetListenerHost {
    @Inject lateinit var navigationHub: NavigationManager
    @Inject lateinit var analytics: AnalyticsTracker
    @Inject lateinit var amountFormatter: () -> CurrencyFormatter
    @Inject lateinit var editResults: PendingEditResult
    @Inject lateinit var clock: Clock
    @Inject lateinit var inAppReviewStorage: ReviewRequestStore
    @Inject lateinit var inAppReviewRelay: ReviewRelay
    @Inject lateinit var privacyPolicyUpdateChecker: PolicyAgreementSync

    @JvmField
    var versionCode: Int = Int.MIN_VALUE

    private lateinit var binding: MainActivityBinding
    private lateinit var toaster: ToastAnimator
    private var tabListener: BudgetCallback? = null

    private val transition = TransitionSet().apply {
        addTransition(AutoTransition())
        duration = 100
        interpolator = AccelerateDecelerateInterpolator()
        // The nav host is excluded, so only the surrounding chrome animates when constraints
        // change, not the fragment content.
        excludeTarget(R.id.nav_host_fragment_activity_main, true)
    }

    private val viewModel: OverviewViewModel by viewModels()
    /**
     * Lazy because the nav host fragment exists only after setContentView in onCreate. Touching
     * this property earlier fails the non-null assertion in createNavController.
     */
    private val navController: NavController by lazy { createNavController() }
    private val menuDestinationIds = listOf(
        R.id.accountTransactionsFragment,
        R.id.deprecatedCreateOrEditTransactionFragment,
        R.id.createOrEditTransactionFragment,
        R.id.accountBalancesFragment,
        FamilyR.id.rateTheAppFragment,
        FamilyR.id.familyCompanionFragment,
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setUpView(binding, savedInstanceState == null)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> when {
            // At a top-level destination, Home is left to the default handling. Otherwise it
            // navigates up and always reports the item as consumed, whatever navigateUp returns.
            viewModel.topLevel -> super.onOptionsItemSelected(item)
            else -> {
                navController.navigateUp()
                true
            }
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Runs on every menu invalidation. The month picker button is shown only while the current
        // menu contains menuSelectMonth, and hiding it also drops the toolbar touch delegate.
        updateMonthPickerVisibility(binding, menu)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        lifecycleScope.launch {
            // Checked on every resume, so an agreement requirement raised while the activity was
            // in the background is acted on when it returns.
            if (privacyPolicyUpdateChecker.isAgreementRequired()) {
                navigationHub.navigate(AppNavDirections.privacyPolicyUpdate())
            }
        }
        editResults.takeEditResult()?.let { result ->
            toaster.playToasts(binding.container, result.categoryEditResult)
        }
    }

    private fun setUpView(binding: MainActivityBinding, savedInstanceStateIsNull: Boolean) {
        setSupportActionBar(binding.toolbar)
        navController.addDestinationLogger()
        // Clicks are forwarded only to the most recently added budget listener. If refresh has
        // cleared it, the click is ignored.
        binding.menuButton.clicks().onEach {
            tabListener?.onChanged()
        }.launchIn(lifecycleScope)
        linkAppBarAndNavigationStates()
        binding.bottomNavigation.inflateMenu(
            if (viewModel.spendingBreakdownEnabled) {
                R.menu.overview_bottom_nav_spending_breakdown
            } else {
                R.menu.overview_bottom_nav
            }
        )
        binding.bottomNavigation.setupWithNavController(navController)
        binding.bottomNavigation.setupBottomNavWithPrimaryFragment(
            navController,
            { supportFragmentManager.primaryNavigationFragment },
        )
        // Returning true consumes the click, so the refresh item acts as a command rather than as
        // a navigation tab.
        binding.bottomNavigation.menu.findItem(R.id.menu_refresh).setOnMenuItemClickListener {
            onRefreshMenuItemClicked(it)
        }
        // Only on first creation. After recreation the NavController restores its own back stack
        // and selected tab, and applying the intent extras again would override where the user had
        // navigated.
        if (savedInstanceStateIsNull) {
            selectStartTab(binding)
            applyStartDestinationFromIntent()
        }
        toaster = ToastAnimator(this, amountFormatter())
        // This listener is added after setupActionBarWithNavController's listener, so
        // clearActionBarTitle runs after that listener has set the destination label. Edit results
        // are also checked on every destination change, not only on resume.
        navController.addOnDestinationChangedListener { _, destination, bundle ->
            onNavDestinationChanged(binding, destination, bundle)
        }
        NavState.applyConstraints(binding.root)
        // A visible system keyboard always takes priority over the view model's bottomView. Focus
        // is cleared when the keyboard hides. combine emits nothing until both flows have produced
        // a value.
        KeyboardVisibilityWatcher(this).isVisible
            .onEach { visible ->
                if (visible == false) currentFocus?.clearFocus()
            }.combine(viewModel.bottomView) { keyboardVisible, bottomView ->
                when {
                    keyboardVisible -> NavState.SystemKeyboard
                    else -> when (bottomView) {
                        BottomView.BottomNavigation -> NavState.BottomNavigation
                        BottomView.CustomKeypad -> NavState.CustomKeypad
                        BottomView.None -> NavState.None
                    }
                }
            }
            .onEach { applyNavState(binding, it) }
            .launchIn(lifecycleScope)
        viewModel.notificationState.collectInActivity(this) { configureTabBadges(it) }
        viewModel.eventFlow.collectInActivity(this) { event ->
            when (event) {
                is OverviewEvent.AccountSelected -> openTransactionScreen(event.accountId)
            }
        }
        navigationHub.commands.collectInActivity(this) { navAction -> navController.runCommand(navAction) }
        inAppReviewRelay.reviewFlow.collectInActivity(this) {
            delay(1_000)
            Timber.i("Requesting in-app review.")
            try {
                val reviewManager = ReviewManagerFactory.create(this)
                val request = reviewManager.requestReview()
                reviewManager.launchReviewFlow(this, request)
                // These are recorded only if requesting and launching the review flow did not
                // throw. Any exception is logged and swallowed, so the collector keeps running for
                // later relay emissions.
                inAppReviewStorage.setLastRequestAppVersionCode(versionCode)
                inAppReviewStorage.setLastRequestTimeMs(clock.millis())
                analytics.logEvent2(AnalyticsEvent.AskedToReviewApp)
            } catch (ex: Exception) {
                Timber.e(ex, "Could not request in-app review.")
            }
        }
    }

    private fun onRefreshMenuItemClicked(item: MenuItem): Boolean {
        viewModel.onTransactionTabTapped()
        return true
    }

    private fun onNavDestinationChanged(
        binding: MainActivityBinding,
        destination: NavDestination,
        bundle: Bundle?,
    ) {
        viewModel.onDestinationChanged(destination, bundle)
        clearActionBarTitle()
        editResults.takeEditResult()?.let { result ->
            toaster.playToasts(binding.container, result.categoryEditResult)
        }
    }

    @SuppressLint("RestrictedApi")
    private fun clearActionBarTitle() {
        supportActionBar?.title = null
    }

    /**
     * A missing extra yields null, so the bottom nav keeps its default selection.
     */
    private fun getStartTabFromIntent(): Int? = intent.extras?.getIntOrNull(EXTRA_OVERVIEW_START_TAB)

    private fun selectStartTab(binding: MainActivityBinding) {
        getStartTabFromIntent()?.let { selectTab(binding, it) }
    }

    @SuppressLint("RestrictedApi")
    private fun selectTab(binding: MainActivityBinding, customStartTab: Int) {
        binding.bottomNavigation.selectedItemId = customStartTab
    }

    private fun applyStartDestinationFromIntent() {
        intent.extras?.getIntOrNull(EXTRA_OVERVIEW_START_DESTINATION)?.let {
            // The args bundle may be absent, and then null is passed through.
            val args = intent.getBundleExtra(EXTRA_OVERVIEW_START_DESTINATION_ARGS)
            navController.navigateSafelyById(it, args)
        }
    }

    private fun applyNavState(binding: MainActivityBinding, navState: NavState) {
        val container = binding.root
        navState.constraintSet.applyTo(container)
        if (navState.animate) {
            TransitionManager.beginDelayedTransition(container, transition)
        }
    }

    private fun createNavController(): NavController {
        // Throws if the layout has no fragment with this id.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment_activity_main)!!
        return navHostFragment.findNavController()
    }

    private fun linkAppBarAndNavigationStates() {
        // Destinations in this set show no Up arrow. The spending fragment picked here follows the
        // same flag as the bottom-nav menu inflated in setUpView, so the two must stay in step.
        val topLevel = mutableSetOf<Int>().apply {
            add(R.id.transactionsFragment)
            add(R.id.overviewFragment)
            when {
                viewModel.spendingBreakdownEnabled -> add(R.id.overviewSpendingBreakdownObsoleteFragment)
                else -> add(R.id.overviewSpendingRemovedObsoleteFragment)
            }
            add(R.id.menuFragment)
        }.toSet()
        // There is no drawer. The fallback reports Up as unhandled when the NavController cannot
        // navigate up.
        val appBarConfiguration = AppBarConfiguration.Builder(topLevel)
            .setOpenableLayout(null)
            .setFallbackOnNavigateUpListener(AppBarConfiguration.OnNavigateUpListener { false })
            .build()
        setupActionBarWithNavController(navController, appBarConfiguration)
        observeNavDestinations()
    }

    // Hides the soft keyboard on entering any of [menuDestinationIds].
    private fun observeNavDestinations() {
        navController.addOnDestinationChangedListener { _, destination, _ ->
            dismissKeyboardOnDestination(destination)
        }
    }

    private fun dismissKeyboardOnDestination(destination: NavDestination) {
        when (destination.id) {
            in menuDestinationIds -> KeyboardUtils.hideKeyboard(this)
            else -> {} // Nothing to do.
        }
    }

    private fun openTransactionScreen(accountId: String?) {
        startActivity(
            TransactionActivity.newTransactionIntent(this, accountId),
        )
    }

    private fun configureTabBadges(notificationViewState: NotificationViewState) {
        applyBadge(binding, R.id.attentionFragment, notificationViewState.attentionBadge)
        applyBadge(binding, R.id.alertsFragment, notificationViewState.alertBadge)
    }

    private fun applyBadge(binding: MainActivityBinding, menuItemId: Int, badgeState: BadgeState) {
        when (badgeState) {
            is BadgeState.Count -> {
                binding.bottomNavigation.getOrCreateBadge(menuItemId)
                    .applyBadgeStyle(this)
                    .apply {
                        val count = badgeState.count
                        if (count > 0) {
                            number = count
                        }
                    }
            }
            BadgeState.HIDDEN -> {
                binding.bottomNavigation.removeBadge(menuItemId)
            }
        }
    }

    private fun updateMonthPickerVisibility(binding: MainActivityBinding, menu: Menu) {
        when (menu.findItem(R.id.menuSelectMonth)) {
            null -> hideMonthPicker(binding)
            else -> showMonthPicker(binding)
        }
    }

    // Extends the month picker's touch area to the left edge of the toolbar.
    @SuppressLint("ClickableViewAccessibility")
    private fun showMonthPicker(binding: MainActivityBinding) {
        val monthPickerButton = binding.menuButton
        monthPickerButton.isVisible = true
        when {
            // getHitRect gives a usable rectangle only once the button has been laid out.
            // Otherwise the delegate is set on the next layout pass, and the listener removes
            // itself so it runs only once.
            monthPickerButton.isLaidOut && !monthPickerButton.isLayoutRequested -> {
                val rect = Rect()
                binding.menuButton.getHitRect(rect)
                // This copies the hit rectangle and moves its left edge to 0. For example, (200,
                // 0, 320, 56) becomes (0, 0, 320, 56), so taps anywhere left of the button also
                // reach it.
                val expandedRect = Rect(rect).apply { left = 0 }
                binding.toolbar.touchDelegate = TouchDelegate(expandedRect, binding.menuButton)
            }
            else -> {
                monthPickerButton.addOnLayoutChangeListener(
                    object : OnLayoutChangeListener {
                        override fun onLayoutChange(
                            view: View,
                            left: Int,
                            top: Int,
                            right: Int,
                            bottom: Int,
                            oldLeft: Int,
                            oldTop: Int,
                            oldRight: Int,
                            oldBottom: Int,
                        ) {
                            view.removeOnLayoutChangeListener(this)
                            val rect = Rect()
                            binding.menuButton.getHitRect(rect)
                            val expandedRect = Rect(rect).apply { this.left = 0 }
                            binding.toolbar.touchDelegate = TouchDelegate(expandedRect, binding.menuButton)
                        }
                    }
                )
            }
        }
    }

    private fun hideMonthPicker(binding: MainActivityBinding) {
        binding.menuButton.isVisible = false
        binding.toolbar.touchDelegate = null
    }

    fun selectMonth(month: YearMonth) {
        binding.bottomNavigation.selectedItemId = R.id.alertsFragment
        viewModel.resetBudgetTabToMonth(month)
    }

    override fun refresh() {
        tabListener = null
    }

    /**
     * Only one listener is held. A new one replaces the previous one, and refresh clears it.
     */
    override fun addListener(listener: BudgetCallback) {
        tabListener = listener
    }

    companion object {
        private const val EXTRA_OVERVIEW_START_TAB = "ynab.intent.extra.OVERVIEW_START_TAB"
        private const val EXTRA_OVERVIEW_START_DESTINATION = "ynab.intent.extra.OVERVIEW_START_DESTINATION"
        private const val EXTRA_OVERVIEW_START_DESTINATION_ARGS = "ynab.intent.extra.OVERVIEW_START_DESTINATION_ARGS"
    }
}

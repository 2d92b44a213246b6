/*
 * Exposes a loan account's screen state as a flow that reloads a dashboard each time the active
 * budget is edited. Lifecycle callbacks gate that flow, so edit events wait while the screen is
 * paused and go on once it resumes. The first reload builds and caches a LoanAccountManager on the
 * shared library's JS dispatcher, and later reloads refresh the cached one. User actions launch
 * navigation in viewModelScope.
 */
package ynab.overview.tabs.accounts.loan

import app.loanaccount.ui.LoanAccountAction
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.navigation.NavigationManager
import ynab.app.application.BudgetSwitcher
import ynab.app.util.throttleLatest
import ynab.shared_library_ui.BaseViewModel
import ynab.sharedlibrary.v8.LoanAccountManager
import ynab.sharedlibrary.v8.V8SharedLibrary
import ynab.ui_utils.StringResolver

class LoanAccountDetailsViewModel(
    private val sharedLibrary: V8SharedLibrary,
    budgetSwitcher: BudgetSwitcher,
    private val navigationHub: NavigationManager,
    private val platformResources: StringResolver,
    private val accountId: String,
) : BaseViewModel<LoanPlannerState>(), DefaultLifecycleObserver {
    /**
     * Null until the first reloadData builds it; every read and write of it here happens inside
     * the jsDispatcher context.
     */
    private var manager: LoanAccountManager? = null

    /**
     * Set true by onResume and false by onPause. Queued edit events wait until it is true.
     */
    private val loadingState = MutableStateFlow(false)
    /**
     * Starts as Loading; sharing begins with the first collector and then lasts as long as
     * viewModelScope, so later edits keep replacing the state with a fresh Dashboard.
     */
    val viewState: Flow<LoanPlannerState> = budgetSwitcher.activeBudgetEditEvents()
        // Hold each event until the observer is active again
        .onEach { loadingState.first { it } }
        .throttleLatest(1_000)
        .map { reloadData() }
        .stateIn(viewModelScope, SharingStarted.Lazily, LoanPlannerState.Loading)

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // Releases any event suspended in the onEach wait.
        loadingState.value = true
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        loadingState.value = false
    }

    internal fun handleAction(action: LoanAccountAction) {
        viewModelScope.launch {
            when (action) {
                is LoanAccountAction.OpenTransaction -> navigationHub.navigate(
                    LoanPlannerFragmentDirections.actionTransactionActivity(
                        TRANSACTIONID = action.transactionEntityId,
                    )
                )
            }
        }
    }

    /**
     * An existing manager is refreshed in place; otherwise V8 initialization is awaited before a
     * manager is created for accountId. Both the name and the view-state list come from that one
     * manager.
     */
    private suspend fun reloadData(): LoanPlannerState.Dashboard = withContext(sharedLibrary.jsDispatcher) {
        val mgr = manager?.apply { reloadData() } ?: run {
            val v8 = sharedLibrary.awaitInitializedV8()
            val constructedManager = LoanAccountManager.createInstance(v8, accountId)
            manager = constructedManager

            val tabs = constructedManager.getTabBarViewStateModel()
            val tabsState = tabs.getState()
            // This is the Activity tab: its choice (the last, after Overview) is selected when the
            // manager is built. last() throws if there are no choices.
            tabs.setSelectedValue(tabsState.valueChoices.last())
            constructedManager
        }

        LoanPlannerState.Dashboard(mgr.accountNameForDisplay(platformResources), mgr.getLoanAccountViewStateList())
    }
}

/*
 * Drives a loan account's overview screen by building a loan account manager from the shared V8
 * library, publishing a loading state and then a dashboard state, and turning button actions into
 * navigation or activity launches. Each active-budget edit event re-runs reloadData on the
 * library's JS dispatcher, and mapLatest cancels a reload that is still running when a newer event
 * arrives. The manager is created lazily on the first reload, so the button handlers that use it
 * assume at least one reload has finished.
 */
package ynab.overview.tabs.accounts.loan

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation.NavigationManager
import java.time.YearMonth
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import timber.log.Timber
import ynab.app.application.BudgetSwitcher
import ynab.app.categorydetails.CategoryDetails
import ynab.app.help.HelpActivity
import ynab.app.transaction.TransactionActivity
import ynab.app.usecases.UseNewTargetEditingFlowUseCase
import ynab.overview.tabs.accounts.TransactionDigest
import ynab.overview.tabs.budget.BudgetTab
import ynab.overview.tabs.budget.targets.editing.GetSavedTargetDetailsUseCase
import ynab.overview.tabs.budget.targets.editing.edittarget.EditTargetExitStrategy
import ynab.overview.tabs.budget.targets.editing.edittarget.EditTargetFragment
import ynab.sharedlibrary.v8.LoanAccountManager
import ynab.sharedlibrary.v8.V8SharedLibrary
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor
import ynab.ui_utils.StringResolver

class LoanOverviewViewModel(
    private val sharedLibrary: V8SharedLibrary,
    budgetSwitcher: BudgetSwitcher,
    private val budgetTab: BudgetTab,
    private val platformResources: StringResolver,
    private val accountId: String,
    private val getSavedTargetDetails: GetSavedTargetDetailsUseCase,
    private val navigationHub: NavigationManager,
    private val useNewTargetEditingFlow: UseNewTargetEditingFlowUseCase
) : ViewModel() {
    /**
     * Stays Loading until the first reload publishes a Dashboard; state exposes this flow
     * read-only.
     */
    private val mutableState = MutableStateFlow<LoanPlannerState>(LoanPlannerState.Loading)
    val state = mutableState.asStateFlow()

    /**
     * Assigned once, inside reloadData on the JS dispatcher, and reused by every later reload and
     * button action.
     */
    private lateinit var manager: LoanAccountManager

    init {
        // launchIn ties collection to viewModelScope, so reloads stop when the view model is
        // cleared.
        budgetSwitcher.activeBudgetEditEvents()
            .mapLatest { reloadData() }
            .launchIn(viewModelScope)
    }

    private suspend fun reloadData() =
        withContext(sharedLibrary.jsDispatcher) {
            // The first event waits for V8 and creates the manager; later events only ask the
            // existing manager to reload.
            if (::manager.isInitialized.not()) {
                val v8 = sharedLibrary.awaitInitializedV8()
                manager = LoanAccountManager.createInstance(v8, accountId)
                // A freshly created manager starts on the first tab
                manager.getTabBarViewStateModel().let { model ->
                    val firstChoice = model.getState().valueChoices.first()
                    model.setSelectedValue(firstChoice)
                }
            } else {
                manager.reloadData()
            }
            // Published after either branch, so the title and view-state list always come from the
            // latest load.
            mutableState.value = LoanPlannerState.Dashboard(
                manager.accountNameForDisplay(platformResources),
                manager.getLoanAccountViewStateList()
            )
        }

    private suspend fun openGoalEditor() {
        withContext(sharedLibrary.jsDispatcher) {
            // If no category is paired, nothing is navigated to.
            val categoryId = manager.getPairedCategoryId() ?: return@withContext
            // A false result selects the older flow, seeded with the calendar month from
            // YearMonth.now(); true selects the V2 editor.
            val navFlowAction = if (!useNewTargetEditingFlow.execute(categoryId)) {
                LoanPlannerFragmentDirections.actionTargetEditingFlow(
                    CategoryDetails(categoryId, YearMonth.now())
                )
            } else {
                // The cast throws ClassCastException unless a Dashboard has already been
                // published; its title becomes the editor's title.
                val state = (state.value as LoanPlannerState.Dashboard)
                val savedTarget = getSavedTargetDetails.execute(categoryId)
                // The V2 editor uses the budget tab's current month rather than the calendar
                // month, and receives any saved target details.
                LoanPlannerFragmentDirections.actionTargetEditingV2(
                    configuration = EditTargetFragment.Configuration(
                        budgetTab.currentMonth!!,
                        categoryId,
                        state.title,
                        deletionAllowed = true,
                        existingTargetDetails = savedTarget,
                        exitStrategy = EditTargetExitStrategy.PerformActions
                    )
                )
            }
            navigationHub.navigate(navFlowAction)
        }
    }

    /**
     * Help starts its activity directly, the two transaction actions launch without waiting, and
     * the target actions suspend the caller until navigation is done.
     */
    suspend fun onButtonClick(action: ViewStateModelActionDescriptor, activity: FragmentActivity) {
        when (action) {
            ViewStateModelActionDescriptor.Help -> {
                HelpActivity.start(activity, "articles/starting-balance-error.html")
            }

            ViewStateModelActionDescriptor.EditTransaction -> {
                // Launched rather than awaited, so onButtonClick returns before the transaction id
                // is read.
                viewModelScope.launch(sharedLibrary.jsDispatcher) {
                    val startingBalanceTransactionId = manager.getStartingBalanceTransactionId()
                    // Only the transaction id is set; both other digest fields are null.
                    val transactionDigest = TransactionDigest(startingBalanceTransactionId, null, null)
                    activity.startActivity(TransactionActivity.createIntent(activity, transactionDigest))
                }
            }

            ViewStateModelActionDescriptor.AddStartingBalance -> {
                viewModelScope.launch(sharedLibrary.jsDispatcher) {
                    val payeeId = manager.getStartingBalancePayeeId()
                    val suggestedDateUTC = manager.getStartingBalanceSuggestedDateUTC()
                    // Opens a new transaction in this account, prefilled with the manager's
                    // starting-balance payee and suggested date.
                    activity.startActivity(TransactionActivity.newTransactionIntent(activity, accountId, payeeId = payeeId, date = suggestedDateUTC))
                }
            }

            // Create and edit share one editor path; in the V2 flow the saved target details tell
            // the two cases apart.
            ViewStateModelActionDescriptor.LoanOverviewCreateTarget, ViewStateModelActionDescriptor.LoanOverviewEditTarget -> {
                openGoalEditor()
            }

            else -> Timber.wtf("Unexpected action descriptor $action.")
        }
    }
}

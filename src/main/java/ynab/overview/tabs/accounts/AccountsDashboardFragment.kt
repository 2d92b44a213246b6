/*
 * Shows the budget's accounts in a pull-to-refresh list that switches between a VIEW state for
 * browsing and an EDIT state for reordering accounts by drag. The view model's state flow drives
 * rendering: each Content state hands a new AccountList to the adapter. Row clicks lead to
 * navigation, while refreshes and finished drags go back to the view model as AccountsListEvent
 * actions. The current State is read by the title, refresh gesture, drag helper, adapter mode,
 * back callback and menu, and changeState updates all of them together. The state and the refresh
 * flag are saved in the instance bundle and read back in onCreate, before the adapter is built
 * with that state.
 */
package ynab.overview.tabs.accounts

import ui.fragment.applyActionBarStyle
import ui.fragment.disableHomeAsUp
import ui.fragment.setTitle
import app.analytics.AnalyticsTracker
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.ItemTouchHelper.SimpleCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import dagger.hilt.android.AndroidEntryPoint
import app.binding.RefreshListBinding
import app.analytics2.AnalyticsEvent
import tabnavigation.NavigationHandler
import javax.inject.Inject
import app.navigation.navigateSafely
import app.userstore.FeatureFlagStore
import app.table.Entity
import app.keys.AppColors
import timber.log.Timber
import ynab.app.AppNavDirections
import ynab.app.StringIds
import ynab.app.StyleIds
import ynab.app.ViewIds
import ynab.app.budget.BudgetContext
import ynab.app.web.AccountWidgetActivity
import ynab.lifecycle.collectInFragment
import ynab.overview.tabs.accounts.AccountList.State
import ynab.overview.tabs.accounts.loan.LoanAccount
import ynab.ui_utils.addFragmentMenuProvider
import ynab.ui_utils.scrollToPositionAdaptive

@AndroidEntryPoint
class AccountsDashboardFragment : HiltAccountsDashboardFragment(),
    AccountsListener,
    NavigationHandler
{

    // Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
    // span.
    private var _binding: RefreshListBinding? = null
    private val binding: RefreshListBinding get() = _binding!!

    private lateinit var adapter: AccountListAdapter
    // Replaced on every Content render; the click and drag callbacks dereference it with !!, so
    // they rely on a list having been rendered first.
    private var accountList: AccountList? = null
    // Row captured when a drag starts in onViewRecycled, and reset to null once clearView ends the
    // drag.
    private var draggedItem: Entity? = null
    // Adapter position the dragged row started from; clearView pairs it with the final position to
    // build the move.
    private var lastPosition = 0
    private lateinit var state: State

    @Inject lateinit var accountWidgetLauncher: AccountWidgetActivity.WidgetIntentBuilder
    @Inject lateinit var analytics: AnalyticsTracker
    @Inject lateinit var budgetContext: BudgetContext
    @Inject lateinit var settingsStore: FeatureFlagStore

    private val viewModel by viewModels<AccountsDashboardViewModel>()
    // Restored from the bundle, but updateEnabledState recomputes it from state in onViewCreated,
    // so state is what decides pull-to-refresh.
    private var swipeEnabled = true

    // Allows vertical drags only, with swipe directions set to 0; the helper is attached only in
    // EDIT by updateDragSupport, and drags are started by hand rather than by long press.
    private val itemTouchHelper = ItemTouchHelper(object : SimpleCallback(
        ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0
    ) {

        override fun canDropOver(
            recyclerView: RecyclerView,
            current: ViewHolder,
            target: ViewHolder
        ): Boolean {
            val targetPosition = target.absoluteAdapterPosition
            val currentPosition = current.absoluteAdapterPosition

            // Drops onto a section header are refused, and otherwise a row may only land within
            // its own section; dragging an account over a row of another AccountSection returns
            // false, so accounts cannot cross sections.
            return if (accountList!!.isSectionHeader(targetPosition)) {
                false
            } else {
                val currentSection = accountList!!.getSection(currentPosition) as AccountSection
                val targetSection = accountList!!.getSection(targetPosition) as AccountSection
                currentSection == targetSection
            }
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            // Runs when the drag ends; the move spans from the start position kept in lastPosition
            // to where the row now sits, and if createMove returns null nothing is sent to the
            // view model.
            val position = viewHolder.absoluteAdapterPosition
            if (draggedItem is AccountListItem) {
                val move = AccountMove.createMove(
                    accountList!!,
                    draggedItem as AccountListItem,
                    lastPosition,
                    position
                )
                if (move != null) {
                    viewModel.onAction(AccountsListEvent.MoveAccount(move))
                }
            }
            // Cleared even when no move was sent, so the next drag starts from a fresh capture.
            draggedItem = null
        }

        // Long press is off because drags begin only through onViewRecycled calling startDrag.
        override fun isLongPressDragEnabled(): Boolean {
            return false
        }

        override fun onMove(
            recyclerView: RecyclerView,
            viewHolder: ViewHolder,
            target: ViewHolder
        ): Boolean {
            val fromPosition = viewHolder.absoluteAdapterPosition
            val toPosition = target.absoluteAdapterPosition
            // The adapter decides whether the swap happens; its result tells ItemTouchHelper
            // whether the item moved.
            return adapter.moveItem(fromPosition, toPosition)
        }

        override fun onSwiped(viewHolder: ViewHolder, swipeDir: Int) {
            // no-op
        }
    })

    // Starts disabled, so back presses in VIEW pass through. changeState and onViewCreated enable it
    // only for EDIT.
    private val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            changeState(State.VIEW)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The typed getSerializable overload is used from UPSIDE_DOWN_CAKE on; older releases use
        // the deprecated untyped call and a cast. A missing bundle or key falls back to
        // defaultState.
        state = savedInstanceState?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                it.getSerializable("accountListState", AccountList.State::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getSerializable("accountListState") as State?
            }
        } ?: defaultState

        swipeEnabled = savedInstanceState?.getBoolean("swipeEnabledState") ?: true
        // Built once per fragment with the restored state, so it outlives view recreation;
        // onDestroyView only detaches it from the RecyclerView.
        adapter = AccountListAdapter(requireActivity(), this, state)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Its menus are rebuilt whenever invalidateOptionsMenu is called.
        requireActivity().addFragmentMenuProvider(this, AccountsMenuProvider())

        _binding = RefreshListBinding.inflate(inflater, container!!, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Detaching first drops the RecyclerView's hold on the long-lived adapter before the
        // binding is released.
        binding.recyclerView.adapter = null
        _binding = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys must match the ones read back in onCreate.
        outState.putBoolean("swipeEnabledState", swipeEnabled)
        outState.putSerializable("accountListState", state)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.recyclerView.apply {
            setHasFixedSize(false)

            // With no item animator, list replacements and drag moves redraw without animation.
            itemAnimator = null
            layoutManager = LinearLayoutManager(context)
            adapter = this@AccountsDashboardFragment.adapter
        }
        // Drag and back handling are set from the restored state here, since changeState only acts
        // on later changes.
        updateDragSupport()

        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )
        backPressedCallback.isEnabled = state == State.EDIT

        binding.refreshLayout.setColorSchemeResources(AppColors.refreshIndicator)
        binding.refreshLayout.setOnRefreshListener { refreshAccounts() }
        updateTitle()
        updateEnabledState()

        // Collection starts only after the view is set up, because render touches the binding and
        // adapter.
        viewModel.viewState.collectInFragment(this) { render(it) }
    }

    private fun hideContent() {
        // Nothing is shown for the loading state
    }

    private fun refreshAccounts() {
        // The spinner is cleared again by applyLoadedState once a Content state reports
        // syncInProgress as false.
        binding.refreshLayout.isRefreshing = true
        viewModel.onAction(AccountsListEvent.PulledToRefresh)
    }

    private fun render(viewState: AccountsListState) = when (viewState) {
        AccountsListState.Loading -> hideContent()
        is AccountsListState.Content -> applyLoadedState(viewState)
    }

    private fun applyLoadedState(viewState: AccountsListState.Content) {
        binding.refreshLayout.isRefreshing = viewState.syncInProgress
        showAccountList(viewState.list)
        // The empty view depends on the active budget's account count, not on the rendered list; a
        // count of 0 shows it.
        val activeBudget = budgetContext.activeBudget!!
        val isEmpty = activeBudget.numberOfAccounts <= 0
        if (isEmpty) {
            binding.emptyView.visibility = View.VISIBLE
        } else {
            binding.emptyView.visibility = View.GONE
        }
    }

    private fun updateEnabledState() {
        // Pull-to-refresh is allowed only in VIEW, so a pull cannot trigger a refresh while
        // accounts are being reordered.
        swipeEnabled = when (state) {
            State.VIEW -> true
            State.EDIT -> false
        }

        binding.refreshLayout.isEnabled = swipeEnabled
    }

    private fun updateTitle() {
        setTitle(
            getString(if (state == State.VIEW) StringIds.accountsTitle else StringIds.editAccountsTitle)
        )
    }

    private fun updateDragSupport() {
        if (state == State.EDIT) {
            itemTouchHelper.attachToRecyclerView(binding.recyclerView)
        } else {
            // Attaching with null detaches the helper, which turns drag off in VIEW.
            itemTouchHelper.attachToRecyclerView(null)
        }
    }

    private fun showAccountList(list: AccountList?) {
        accountList = list
        // The current state is pushed into each new list before it reaches the adapter, so a list
        // arriving during EDIT shows in edit form.
        list!!.setState(state)
        adapter.setAccountList(list)
        activity!!.invalidateOptionsMenu()
    }

    private fun changeState(newState: State) {
        // Repeated requests for the current state do nothing. Otherwise title, refresh gesture,
        // drag helper and adapter mode switch first, then the action bar and back callback, and
        // last the menu is rebuilt for the new state.
        if (state != newState) {
            state = newState
            updateTitle()
            updateEnabledState()
            updateDragSupport()
            adapter.setMode(newState)
            if (newState == State.EDIT) {
                applyActionBarStyle()
                backPressedCallback.isEnabled = true
            } else {
                disableHomeAsUp()
                backPressedCallback.isEnabled = false
            }
            activity?.invalidateOptionsMenu()
        }
    }

    override fun onItemClick(position: Int) {
        // Rows are tested in order: last section, attention row, actionable row, permission row,
        // then account row; the first match wins.
        if (accountList!!.isLastSectionPosition(position)) {
            // In the last section the second row opens the closed accounts list and any other row
            // starts adding an account.
            if (accountList!!.isSecondRowOfLastSection(position)) {
                // Go to closed accounts list
                Timber.i("Closed Accounts selected")
                findNavController().navigateSafely(
                    AccountsDashboardDirections.actionToAccountsList()
                )
            } else {
                Timber.i("Add account selected")
                analytics.logEvent2(AnalyticsEvent.ClickedAddAccount)

                val uri = accountWidgetLauncher.buildUri()
                val action = AppNavDirections.addAccounts(uri)
                findNavController().navigateSafely(
                    action
                )
            }
        } else if (accountList!!.isAttentionRow(position)) {
            Timber.i("Notification selected")
            findNavController().navigateSafely(
                AccountsDashboardDirections
                    .actionTxnsList(TransactionsListFragment.Configuration.UnacceptedTxns)
            )
        } else if (accountList!!.isItemActionable(position)) {
            analytics.logEvent2(AnalyticsEvent.ViewedAllAccounts)
            findNavController().navigateSafely(
                AccountsDashboardDirections.actionToAccountsOverview()
            )
        } else if (accountList!!.isPermissionRequestRow(position)) {
            // A click on a permission request row only logs a warning.
            Timber.w("Unexpected click on permission request")
        } else {
            val account = adapter.getSelectableAccount(position)
            // The AccountListItem cast relies on the earlier checks having caught every
            // non-account row.
            val listItem = accountList!!.getRow(position) as AccountListItem
            val navController = findNavController()

            // LOAN accounts open the loan planner with isClosed set to false; TRANSACTIONS
            // accounts open account details with the raw account type, which is null when the
            // account has none.
            val destination = when (listItem.accountDetailType) {
                AccountDetailType.LOAN -> {
                    val loanAccount = LoanAccount(
                        id = account.entityId,
                        isClosed = false,
                        name = account.accountName
                    )
                    AccountsDashboardDirections.actionLoanPlanner(loanAccount)
                }
                AccountDetailType.TRANSACTIONS -> {
                    AccountsDashboardDirections.actionAccountDetails(
                        accountId = account.entityId,
                        accountName = account.accountName,
                        accountType = account.accountType?.rawValue
                    )
                }
            }

            val isNavigated = navController.navigateSafely(destination)
            // ViewedAccount is logged only when navigateSafely reports that navigation happened.
            if (isNavigated) {
                analytics.logEvent2(AnalyticsEvent.ViewedAccount)
            }
        }
    }

    override fun onViewRecycled(viewHolder: RecyclerView.ViewHolder) {
        // Records the row's layout position and item as the drag start, then begins the drag by
        // hand.
        lastPosition = viewHolder.layoutPosition
        draggedItem = accountList!!.getRow(lastPosition)
        itemTouchHelper.startDrag(viewHolder)
    }

    override fun onTabReselected() {
        // Reselecting the tab first leaves EDIT; only in VIEW does it scroll to the top.
        if (state == State.EDIT) {
            changeState(State.VIEW)
        } else {
            binding.recyclerView.scrollToPositionAdaptive(0)
        }
    }

    inner class AccountsMenuProvider : MenuProvider {

        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            // Menu choice follows state, so each state change needs invalidateOptionsMenu to swap
            // menus.
            if (state == State.VIEW) {
                menuInflater.inflate(StyleIds.accountsMenu, menu)
            } else {
                menuInflater.inflate(StyleIds.accountsEditMenu, menu)
            }
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            return when (menuItem.itemId) {
                // Home goes through the activity's back press, so in EDIT the enabled back
                // callback returns the list to VIEW.
                android.R.id.home -> {
                    activity?.onBackPressed()
                    true
                }
                ViewIds.actionRefresh -> {
                    refreshAccounts()
                    true
                }
                ViewIds.actionEdit -> {
                    changeState(State.EDIT)
                    true
                }
                ViewIds.actionDone -> {
                    changeState(State.VIEW)
                    true
                }
                else -> false
            }
        }
    }

    companion object {

        /**
         * Used when there is no saved state to restore.
         */
        private val defaultState = State.VIEW

    }

}

package ynab.overview.tabs.accounts

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import app.ui.dialog.DialogBuilderFactory
import app.analytics.AnalyticsTracker
import app.binding.LinearComposeBinding
import app.currency.CurrencyFormatter
import app.userstore.FeatureFlagStore
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import ynab.app.R
import ynab.app.SelectedTransactionsSheet
import ynab.app.accountchooser.AccountChooserActivity
import ynab.app.date.DateRange
import ynab.app.edit.CategoryChooserActivity
import ynab.app.edit.CategoryChooserFragment
import ynab.app.edit.SelectableCategory
import ynab.app.reconciliation.AcknowledgeDialogFragment
import ynab.app.reconciliation.BalanceInputActivity
import ynab.app.reconciliation.MessageConfirmDialogFragment
import ynab.app.reconciliation.ReconciliationDialogState
import ynab.app.reconciliation.ReconciliationHeaderState
import ynab.app.reconciliation.ReconciliationViewModel
import ynab.app.transaction.TransactionActivity
import ynab.app.transactions.TransactionMatchActivity
import ynab.app.transactions.TransactionsViewState
import ynab.overview.tabs.accounts.compose.AccountBulkEditBarButton
import ynab.overview.tabs.accounts.compose.DecoratedTransactionList
import ynab.overview.tabs.accounts.compose.DecoratedTransactionListViewState
import ynab.overview.tabs.accounts.compose.SearchEvent
import ynab.overview.tabs.accounts.compose.TransactionListAction
import ynab.overview.tabs.accounts.compose.TransactionListViewState
import ynab.sharedlibrary.budgetEntities.SubCategory
import ynab.sharedlibrary.v8.AccountType
import ynab.sharedlibrary.v8.V8SharedLibrary
import ynab.ui_utils.addFragmentMenuProvider
import java.io.Serializable
import java.time.LocalDate
import java.time.YearMonth

/**
 * One transaction list (see [Configuration]) with its search bar, bulk edit bar and, in an
 * account's register, the reconciliation header.
 */
@AndroidEntryPoint
class TransactionsListFragment : HiltTransactionsListFragment() {

    /** Which transactions the list shows; the navigation argument "configuration". */
    sealed interface Configuration : Serializable {
        val timePeriod: GetTransactionsTimePeriod
            get() = GetTransactionsTimePeriod.AllTime(DateRange.fromTodayTenYears(LocalDate.now()))

        data object AllAccountsTxns : Configuration
        data object UnacceptedTxns : Configuration
        data class AccountTxns(val accountId: String, val accountType: AccountType?, val accountName: String?) : Configuration
        data class CategoryTxns(val category: SubCategory, override val timePeriod: GetTransactionsTimePeriod) : Configuration
        data class UncategorizedTxns(override val timePeriod: GetTransactionsTimePeriod, val categoryId: String? = null) : Configuration
    }

    // Set by TransactionsListFragmentMembersInjector.
    lateinit var amountFormatter: () -> CurrencyFormatter
    lateinit var analytics: AnalyticsTracker
    lateinit var featureFlagStore: FeatureFlagStore
    lateinit var sharedLibrary: V8SharedLibrary

    val viewModel: TransactionsListViewModel by viewModels()

    var binding: LinearComposeBinding? = null
        private set

    internal var matchAction = TransactionsListViewModel.MatchAction.Match
    private var reconciliationState: ReconciliationHeaderState? = null

    private val configuration: Configuration
        get() = TransactionsListFragmentArgs.fromBundle(requireArguments()).configuration

    private val matchLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) lifecycleScope.launch { handleTransactionMatchResult(this@TransactionsListFragment, result) }
    }

    private val categoryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        @Suppress("DEPRECATION")
        val category = result.data?.getParcelableExtra<SelectableCategory>("selectedCategory")
        if (category != null) viewModel.dispatch(TransactionsListAction.BulkCategorizedTransactions(category.entityId))
    }

    private val accountLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val accountId = result.data?.getStringExtra(AccountChooserActivity.EXTRA_ACCOUNT_ID)
        if (result.resultCode == Activity.RESULT_OK && accountId != null) {
            viewModel.dispatch(TransactionsListAction.BulkMovedTransactions(accountId, false))
        }
    }

    /** The bank's balance typed for reconciling the register's account. */
    private val balanceLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val data = result.data
        if (result.resultCode == Activity.RESULT_OK && data != null) {
            reconciliation().updateTargetBalance(BalanceInputActivity.getBalanceResult(data))
        }
    }

    /** An account register's menu: reconcile the account (asking the bank's balance), or edit its details. */
    private val registerMenu = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) = menuInflater.inflate(R.menu.account_register_menu, menu)

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            val config = configuration as? Configuration.AccountTxns ?: return false
            when (menuItem.itemId) {
                R.id.actionReconcile -> balanceLauncher.launch(BalanceInputActivity.createIntent(
                    requireActivity(), config.accountName.orEmpty(), config.accountId, config.accountType?.rawValue))
                R.id.actionEditAccount -> findNavController().navigate(AccountDetailsDirections.actionToEditAccount(config.accountId))
                // The register counts as top-level (OverviewViewModel), so the activity leaves Up to it.
                android.R.id.home -> requireActivity().onBackPressedDispatcher.onBackPressed()
                else -> return false
            }
            return true
        }
    }

    /** The account details screen's reconciliation, shared with the summary (created by it in the parent's scope). */
    private fun reconciliation() = ViewModelProvider(requireParentFragment())[ReconciliationViewModel::class.java]

    /** The reconciliation's questions and outcomes: the adjustment to confirm, done, or the library's refusal. */
    private fun showReconciliationDialog(event: ReconciliationDialogState) {
        val accountId = (configuration as Configuration.AccountTxns).accountId
        when (event) {
            is ReconciliationDialogState.AdjustmentDialog ->
                MessageConfirmDialogFragment.newInstance(event.formattedMessage, accountId).show(childFragmentManager, "reconcileAdjustment")
            ReconciliationDialogState.SuccessDialog -> AcknowledgeDialogFragment().show(childFragmentManager, "reconciled")
            is ReconciliationDialogState.ErrorDialog -> DialogBuilderFactory.createBuilder(requireContext())
                .setTitle(event.error.displayHeader).setMessage(event.error.displayDetails)
                .setPositiveButton(android.R.string.ok, null).show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = LinearComposeBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.contentLayout.isVisible = false
        binding.labelText.visibility = View.INVISIBLE
        binding.composeView.setContent {
            val state by viewModel.viewState.collectAsState()
            state?.let { DecoratedTransactionList(decorate(it), ::onSearchEvent) }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The search bar (ToggledSearchBar) opens and closes from the toolbar.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) = menuInflater.inflate(R.menu.transactions_list_menu, menu)
            override fun onMenuItemSelected(menuItem: MenuItem) = (menuItem.itemId == R.id.actionSearchTransactions).also {
                if (it) viewModel.dispatch(TransactionsListAction.ToggledSearchBar)
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
        if (configuration is Configuration.AccountTxns) {
            requireActivity().addFragmentMenuProvider(this, registerMenu)
            // The reconciliation bar (the bank's balance and whether it matches) asks about the difference.
            binding?.contentLayout?.setOnClickListener { reconciliation().checkDifference() }
            // The adjustment question's confirmation reconciles.
            childFragmentManager.setFragmentResultListener("result", viewLifecycleOwner) { _, result ->
                if (result.getBoolean("result")) reconciliation().reconcile()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                val showState = StateShowReference(this@TransactionsListFragment)
                launch { viewModel.viewState.filterNotNull().collect { showState(it) } }
                // A bulk edit the library refused: the selection stays for another try.
                launch { viewModel.events.collect { flashLabel(getString(R.string.bulkEditFailed)) } }
                // An account's register shares the reconciliation state its summary (the sibling
                // fragment in the account details screen) keeps in the parent's scope.
                if (configuration is Configuration.AccountTxns) {
                    val reconciliation = ViewModelProvider(requireParentFragment())[ReconciliationViewModel::class.java]
                    launch { reconciliation.getViewState().collect(ReconciliationStateCollector(this@TransactionsListFragment)) }
                    launch { reconciliation.getEvents().collect(::showReconciliationDialog) }
                }
            }
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** Called for each new list state; the title follows the list's configuration. A deleted account's register tells its screen. */
    suspend fun show(state: TransactionsViewState) {
        if (state.accountInfo?.state == TransactionsViewState.AccountState.DELETED) (parentFragment as? AccountsListener2)?.onAccountsChanged()
        activity?.title = when (val config = configuration) {
            is Configuration.AccountTxns -> state.accountInfo?.name ?: config.accountName
            is Configuration.CategoryTxns -> config.category.name
            is Configuration.UncategorizedTxns -> getString(R.string.uncategorized)
            Configuration.UnacceptedTxns -> getString(R.string.unapprovedTransactionsTitle)
            Configuration.AllAccountsTxns -> getString(R.string.allAccountsTitle)
        }
    }

    fun setReconciliationState(state: ReconciliationHeaderState) {
        reconciliationState = state
    }

    fun onShowMainToolbarRequested() {
        binding?.contentLayout?.isVisible = false
    }

    fun onShowReconciliationToolbarRequested() {
        val state = reconciliationState as? ReconciliationHeaderState.Reconciliation ?: return
        binding?.let {
            it.contentLayout.isVisible = true
            it.titleText.text = state.actionText
            it.valueText.text = amountFormatter().formatUnscaled(state.bankBalance)
        }
    }

    /** Briefly shows the label (e.g. the bulk action just done), then hides it. */
    private fun flashLabel(text: CharSequence) {
        val label = binding?.labelText ?: return
        label.text = text
        label.alpha = 1f
        label.visibility = View.VISIBLE
        label.animate().alpha(0f).setStartDelay(LABEL_SHOW_MILLIS).setListener(AnimationHideListener(this)).start()
    }

    private fun decorate(state: TransactionsViewState): DecoratedTransactionListViewState {
        val inRegister = configuration is Configuration.AccountTxns
        val selected = state.selectedTransactions
        val approve = state.bulkOptions.approveButtonConfig
        return DecoratedTransactionListViewState(
            txnListViewState = TransactionListViewState(
                isRefreshing = state.isRefreshing,
                recyclerViewState = TxnRecyclerViewState(
                    state.transactionsCursor, selected, state.sections, state.debtHeader,
                    state.accountWarningMessage, state.shouldShowFooter,
                ),
                bottomLeftColumnName = if (inRegister) "categoryName" else "accountName",
                bottomRightColumnName = "memo",
                bottomLeftInternalColumnName = if (inRegister) "categoryInternalName" else null,
                disabledTransactionIds = state.disabledTransactionIds,
                emptyMessage = state.emptyMessage,
            ),
            searchText = state.searchTerms.takeIf { state.showSearchBar },
            bulkEditBarViewState = if (selected.isEmpty()) null else DecoratedTransactionListViewState.BulkEditBarViewState(
                selected.size,
                when {
                    approve.isVisible && approve.enterNow -> AccountBulkEditBarButton.EnterNow
                    approve.isVisible -> AccountBulkEditBarButton.Approve
                    else -> AccountBulkEditBarButton.Categorize
                },
            ),
        )
    }

    private fun onSearchEvent(event: SearchEvent) {
        when (event) {
            SearchEvent.CompletedSearch -> Unit
            SearchEvent.CancelledSelection -> viewModel.dispatch(TransactionsListAction.CancelledSelection)
            is SearchEvent.UpdatedSearchText -> viewModel.dispatch(TransactionsListAction.UpdatedSearchText(event.text))
            is SearchEvent.PressedBulkEditBarButton -> onBulkButton(event.button)
            is SearchEvent.TransactionAction -> when (val action = event.action) {
                TransactionListAction.PulledToRefresh -> viewModel.dispatch(TransactionsListAction.PulledToRefresh)
                TransactionListAction.ClickedToggleReconciled -> viewModel.dispatch(TransactionsListAction.ClickedToggleReconciled)
                is TransactionListAction.ClickedPendingHeader -> viewModel.dispatch(TransactionsListAction.ClickedPendingHeader(action.section))
                is TransactionListAction.ClickedScheduledHeader -> viewModel.dispatch(TransactionsListAction.ClickedScheduledHeader(action.section))
                is TransactionListAction.SelectedTransaction ->
                    viewModel.dispatch(TransactionsListAction.SelectedTransaction(action.transaction, action.isSelected))
                is TransactionListAction.ClickedTransaction -> {
                    viewModel.dispatch(TransactionsListAction.ClickedTransaction(action.transactionDigest))
                    startActivity(TransactionActivity.createIntent(requireContext(), action.transactionDigest))
                }
            }
        }
    }

    private fun onBulkButton(button: AccountBulkEditBarButton) {
        val state = viewModel.viewState.value ?: return
        val title = state.bulkOptions.approveButtonConfig.title
        when (button) {
            AccountBulkEditBarButton.Approve -> {
                viewModel.dispatch(TransactionsListAction.BulkApprovedTransactions(false, title))
                flashLabel(title)
            }
            AccountBulkEditBarButton.EnterNow -> {
                viewModel.dispatch(TransactionsListAction.BulkEnterNowTransactions(false, title))
                flashLabel(title)
            }
            AccountBulkEditBarButton.Categorize -> chooseCategory()
            AccountBulkEditBarButton.More -> showMoreSheet(state)
        }
    }

    private fun chooseCategory() {
        val config = CategoryChooserFragment.Configuration.SingleCategory(YearMonth.now())
        categoryLauncher.launch(CategoryChooserActivity.createIntent(requireActivity(), config))
    }

    private fun showMoreSheet(state: TransactionsViewState) {
        val sheet = SelectedTransactionsSheet()
        sheet.setSelectedTransactions(state.selectedTransactions)
        sheet.setShowDuplicate(state.bulkOptions.duplicateEnabled)
        sheet.setMatchState(state.bulkOptions.matchUnmatchTitle)
        sheet.setListener(object : SelectedTransactionsSheet.SheetListener {
            override fun onMatch() {
                sheet.dismiss()
                if (state.bulkOptions.matchUnmatchTitle == "Match") {
                    matchAction = TransactionsListViewModel.MatchAction.Match
                    val selectedId = state.selectedTransactions.first().entityId
                    matchLauncher.launch(
                        Intent(requireContext(), TransactionMatchActivity::class.java)
                            .putExtra(TransactionMatchActivity.SELECTED_TRANSACTION_ID, selectedId)
                    )
                } else {
                    matchAction = TransactionsListViewModel.MatchAction.Unmatch
                    viewModel.dispatch(TransactionsListAction.BulkMatchedUnmatchedTransactions(matchAction))
                }
            }

            override fun onEdit() {
                sheet.dismiss()
                chooseCategory()
            }

            override fun onDelete() {
                sheet.dismiss()
                viewModel.dispatch(TransactionsListAction.BulkDeletedTransactions(false))
            }

            override fun onSecondary() {
                sheet.dismiss()
                accountLauncher.launch(
                    Intent(requireContext(), AccountChooserActivity::class.java).putExtra(
                        AccountChooserActivity.EXTRA_EXCLUDE_ACCOUNT_ID,
                        (configuration as? Configuration.AccountTxns)?.accountId,
                    )
                )
            }

            override fun onUnclear() {
                sheet.dismiss()
                viewModel.dispatch(TransactionsListAction.BulkClearedUnclearedTransactions(TransactionsListViewModel.ClearAction.Unclear))
            }

            override fun onDuplicate() {
                sheet.dismiss()
                viewModel.dispatch(TransactionsListAction.BulkDuplicateTransactions)
            }

            override fun onClear() {
                sheet.dismiss()
                viewModel.dispatch(TransactionsListAction.BulkClearedUnclearedTransactions(TransactionsListViewModel.ClearAction.Clear))
            }

            override fun onDismiss() = Unit
        })
        sheet.show(childFragmentManager, "selectedTransactions")
    }

    companion object {
        private const val LABEL_SHOW_MILLIS = 1500L

        fun newInstance(config: Configuration) = TransactionsListFragment().apply {
            arguments = bundleOf("configuration" to config)
        }
    }
}

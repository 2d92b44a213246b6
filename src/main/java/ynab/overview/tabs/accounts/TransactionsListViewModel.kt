package ynab.overview.tabs.accounts

import android.content.res.Resources
import android.database.Cursor
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.db.query.QueryWithArgs
import ynab.app.R
import ynab.app.application.BudgetSwitcher
import ynab.app.database.queries.TransactionsQueries
import ynab.app.inappreview.ReviewRelay
import ynab.app.inappreview.ShouldRequestReviewUseCase
import ynab.app.sharedlibrary.setFlag
import ynab.app.transaction.GetCategorySectionsUseCase
import ynab.app.transaction.TransactionBottomSheetViewStateProvider
import ynab.app.transactions.TransactionsViewState
import ynab.app.transactions.buildSections
import ynab.app.usecases.RunSyncAndCalcsUseCase
import ynab.app.util.Tuple7
import ynab.sharedlibrary.v8.BulkTransactionValidationResult
import ynab.sharedlibrary.v8.FlagNamesManager
import ynab.sharedlibrary.v8.MobileBulkTransactionEditor
import ynab.sharedlibrary.v8.MobileTransactionSearchQueryBuilder
import ynab.sharedlibrary.v8.V8SharedLibrary
import ynab.sharedlibrary.v8.ValidationError
import ynab.utils.Message
import java.time.ZoneOffset

/**
 * The transaction lists (account register, all accounts, unapproved, uncategorized, category
 * activity): loads the list the fragment's [TransactionsListFragment.Configuration] names, keeps
 * the selection and its bulk options, and runs the list's actions.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class TransactionsListViewModel(
    private val getTransactions: GetTransactionsUseCase,
    internal val sharedLibrary: V8SharedLibrary,
    private val activeBudgetId: String,
    private val resources: Resources,
    budgetSwitcher: BudgetSwitcher,
    private val accountSettingsStore: AccountSettingsStore,
    private val accountWarnings: AccountWarningActionMessageBuilder,
    internal val inAppReviewManager: ReviewRelay,
    internal val categorySections: GetCategorySectionsUseCase,
    private val runSyncAndCalcs: RunSyncAndCalcsUseCase,
    savedStateHandle: SavedStateHandle,
    internal val shouldRequestReviewUseCase: ShouldRequestReviewUseCase,
) : ViewModel() {

    enum class ClearAction { Clear, Unclear }

    enum class MatchAction { Match, Unmatch }

    /**
     * One load of the list; the collapse state of the pending and scheduled sections is kept
     * under [accountSettingsStoreKey].
     */
    data class LoadRequest(
        val configuration: TransactionsListFragment.Configuration,
        val searchTerms: String,
        val includeReconciled: Boolean,
    ) {
        val accountSettingsStoreKey: String?
            get() = when (configuration) {
                is TransactionsListFragment.Configuration.AccountTxns -> configuration.accountId
                else -> configuration.javaClass.simpleName
            }
    }

    val configuration: TransactionsListFragment.Configuration =
        TransactionsListFragmentArgs.fromSavedStateHandle(savedStateHandle).configuration

    internal var cursor: Cursor? = null
        private set

    internal val mutableViewState = MutableStateFlow<TransactionsViewState?>(null)
    val viewState: StateFlow<TransactionsViewState?> = mutableViewState

    internal val _eventsChannel = Channel<Any>(Channel.BUFFERED)
    val events: Flow<Any> = _eventsChannel.receiveAsFlow()

    internal val flagNamesManager: Deferred<FlagNamesManager> =
        viewModelScope.async(start = CoroutineStart.LAZY) { FlagNamesManagerLoader(this@TransactionsListViewModel).load() }

    internal val editorDeferred: Deferred<MobileBulkTransactionEditor> =
        viewModelScope.async(start = CoroutineStart.LAZY) {
            withContext(sharedLibrary.jsDispatcher) { MobileBulkTransactionEditor.createInstance(sharedLibrary.awaitInitializedV8()) }
        }

    private val searchText = MutableStateFlow("")
    private val showSearchBar = MutableStateFlow(false)
    private val includeReconciled = MutableStateFlow(false)
    private val isRefreshing = MutableStateFlow(false)
    private val selectedTransactions = MutableStateFlow(SelectedTransactions())
    private val loadRequests = MutableSharedFlow<LoadRequest>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    init {
        val collapseStates = AccountSettingsStoreKeyFlow(loadRequests).flatMapLatest { accountSettingsStore.collapseStateFlow(it) }
        val transactionStates = combine(loadRequests.mapLatest { load(it) }, collapseStates) { (request, fetched, warning), collapse ->
            val sections = buildSections(fetched.debtHeader, warning, fetched.transactionsCursor, collapse)
            request to TransactionState(warning, fetched, emptyMessage(request), sections, reconciledToggle(request), shouldShowFooter(request))
        }
        viewModelScope.launch {
            combine(transactionStates, SelectionStateFlow(selectedTransactions, this@TransactionsListViewModel), showSearchBar, isRefreshing) { (request, state), selection, searching, refreshing ->
                val selected = selection?.selectedTransactions ?: SelectedTransactions()
                TransactionsViewState(
                    categoryChooserItems = mutableViewState.value?.categoryChooserItems,
                    flagNames = mutableViewState.value?.flagNames,
                    showSearchBar = searching,
                    searchTerms = request.searchTerms,
                    isRefreshing = refreshing,
                    transactionsCursor = state.fetchedTransactions.transactionsCursor,
                    selectedTransactions = selected,
                    disabledTransactionIds = emptyList(),
                    sections = state.sections,
                    debtHeader = state.fetchedTransactions.debtHeader,
                    accountInfo = state.fetchedTransactions.accountInfo,
                    accountWarningMessage = state.accountWarningMessage,
                    emptyMessage = state.emptyMessage,
                    reconciledToggleRes = state.reconciledToggleRes,
                    shouldShowFooter = state.shouldShowFooter,
                    bulkOptions = selection?.bulkOptions ?: TransactionsViewState.BulkOptions.default(),
                )
            }.collect(ViewStateCollector(this@TransactionsListViewModel))
        }
        viewModelScope.launch { SearchQueryFilter(searchText).collect(SearchQueryCollector(this@TransactionsListViewModel)) }
        // Edits to the budget (a sync, another screen's save) reload the list.
        viewModelScope.launch { budgetSwitcher.activeBudgetEditEvents().collect { refreshTransactions() } }
        refreshTransactions()
    }

    private suspend fun load(request: LoadRequest): Triple<LoadRequest, GetTransactionsUseCase.FetchedTransactions, ynab.utils.ActionMessage?> {
        val config = request.configuration
        val accountId = (config as? TransactionsListFragment.Configuration.AccountTxns)?.accountId
        val category = (config as? TransactionsListFragment.Configuration.CategoryTxns)?.category
        val debtCategoryId = category?.takeIf { it.isDebtPaymentAccount }?.getEntityId()
        val fetched = if (request.searchTerms.isNotBlank()) {
            val builder = withContext(sharedLibrary.jsDispatcher) { MobileTransactionSearchQueryBuilder.createInstance(sharedLibrary.awaitInitializedV8()) }
            getTransactions.execute(builder, request.searchTerms, accountId, true, request.includeReconciled, debtCategoryId, config.timePeriod)
        } else {
            val range = config.timePeriod.includedDates
            val args = Tuple7(
                activeBudgetId,
                range.min.atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli(),
                range.max.plusDays(1).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli(),
                accountId ?: "",
                when (config) {
                    is TransactionsListFragment.Configuration.CategoryTxns -> config.category.getEntityId() ?: ""
                    is TransactionsListFragment.Configuration.UncategorizedTxns -> UNCATEGORIZED
                    else -> ""
                },
                true,
                request.includeReconciled || accountId == null,
            )
            val query = if (config is TransactionsListFragment.Configuration.UnacceptedTxns) TransactionsQueries.uncategorizedSearchQuery else TransactionsQueries.searchQuery
            @Suppress("UNCHECKED_CAST")
            getTransactions.execute(query.bind(args) as QueryWithArgs<Tuple7<String, Long, Long, String, String, Boolean, Boolean>, Any?>, accountId, debtCategoryId, config.timePeriod)
        }
        val warning = accountId?.let { accountWarnings.execute(it) }
        return Triple(request, fetched, warning)
    }

    private fun emptyMessage(request: LoadRequest) = if (request.searchTerms.isNotBlank()) {
        Message(resources.getString(R.string.noSearchResultsTitle), resources.getString(R.string.noSearchResultsMessage, request.searchTerms))
    } else {
        Message(resources.getString(R.string.noTransactionsTitle), resources.getString(R.string.noTransactionsMessage))
    }

    private fun reconciledToggle(request: LoadRequest) = TransactionsViewState.ButtonResources(
        resources.getString(if (request.includeReconciled) R.string.hideReconciled else R.string.showReconciled),
        app.keys.DrawableResources.reconciled,
        request.includeReconciled,
    )

    /** Only an account's register hides reconciled transactions, behind a footer that shows them. */
    private fun shouldShowFooter(request: LoadRequest) =
        request.configuration is TransactionsListFragment.Configuration.AccountTxns && !request.includeReconciled

    /** The list's adapter closes the cursor it replaces (CursorRecyclerAdapter.swapCursor) once it binds the new one. */
    internal fun setTransactionsCursor(newCursor: Cursor) {
        cursor = newCursor
    }

    fun refreshTransactions() {
        loadRequests.tryEmit(LoadRequest(configuration, if (showSearchBar.value) searchText.value else "", includeReconciled.value))
    }

    internal suspend fun fetchBulkOptions(txnIds: SelectedTransactions): TransactionsViewState.BulkOptions =
        BulkOptionsLoader(txnIds, this).load()

    internal suspend fun awaitEditorState(editor: MobileBulkTransactionEditor) = withContext(sharedLibrary.jsDispatcher) {
        TransactionsViewState.BulkOptions(
            matchUnmatchTitle = editor.matchUnmatchActionTitle(),
            flaggable = editor.flagEnabled(),
            approveButtonConfig = TransactionsViewState.ApproveButtonConfig(editor.approveEnabled(), editor.approveActionTitle()),
            duplicateEnabled = editor.duplicateEnabled(),
        )
    }

    fun dispatch(action: TransactionsListAction) {
        viewModelScope.launch { handle(action) }
    }

    private suspend fun handle(action: TransactionsListAction) {
        when (action) {
            is TransactionsListAction.ClickedTransaction -> Unit
            is TransactionsListAction.ClickedPendingHeader -> toggleCollapse(pending = true)
            is TransactionsListAction.ClickedScheduledHeader -> toggleCollapse(pending = false)
            is TransactionsListAction.SelectedTransaction -> selectedTransactions.value = SelectedTransactions().apply {
                addAll(selectedTransactions.value)
                if (action.isSelected) add(action.transaction) else removeTransaction(action.transaction)
            }
            is TransactionsListAction.BulkApprovedTransactions -> runBulk(action.force, { preflightApprove() }) { approve() }
            is TransactionsListAction.BulkEnterNowTransactions -> runBulk(action.force, { preflightApprove() }) { approve() }
            is TransactionsListAction.BulkMovedTransactions -> runBulk(action.force, { preflightMoveToAccountId(action.accountId) }) { moveToAccountId(action.accountId) }
            is TransactionsListAction.BulkDeletedTransactions -> runBulk(action.force, { preflightDelete() }) { delete() }
            is TransactionsListAction.BulkFlaggedTransactions -> runBulk(true, { null }) { setFlag(action.flag); null }
            is TransactionsListAction.BulkClearedUnclearedTransactions -> runBulk(false, { preflightClearUnclear() }) { clearUnclear() }
            is TransactionsListAction.BulkMatchedUnmatchedTransactions -> runBulk(false, {
                action.matchId?.let { addTransactionId(it) }
                preflightMatchUnmatch()
            }) { matchUnmatch() }
            is TransactionsListAction.BulkCategorizedTransactions -> runBulk(false, { preflightSetCategoryId(action.categoryId) }) { setCategoryToId(action.categoryId) }
            TransactionsListAction.BulkDuplicateTransactions -> {
                val editor = editorDeferred.await()
                val result = withContext(sharedLibrary.jsDispatcher) { editor.duplicate() }
                if (result.hasError) handleErrorResult(result, result.validationError) else finishBulk()
            }
            is TransactionsListAction.UpdatedSearchText -> {
                searchText.value = action.searchText
                // A blank query never reaches the search collector, so clearing the text reloads here.
                if (action.searchText.isBlank()) refreshTransactions()
            }
            TransactionsListAction.ToggledSearchBar -> {
                showSearchBar.value = !showSearchBar.value
                if (!showSearchBar.value) searchText.value = ""
                refreshTransactions()
            }
            TransactionsListAction.PulledToRefresh -> {
                isRefreshing.value = true
                try {
                    runSyncAndCalcs.execute()
                } finally {
                    isRefreshing.value = false
                }
                refreshTransactions()
            }
            TransactionsListAction.ClickedToggleReconciled -> {
                includeReconciled.value = !includeReconciled.value
                refreshTransactions()
            }
            TransactionsListAction.BulkDeletedTransactionsCancelled, TransactionsListAction.CancelledSelection ->
                selectedTransactions.value = SelectedTransactions()
        }
    }

    private fun toggleCollapse(pending: Boolean) {
        val key = LoadRequest(configuration, "", false).accountSettingsStoreKey ?: return
        val state = accountSettingsStore.getCollapseState(key)
        accountSettingsStore.setCollapseState(
            key,
            isPendingCollapsed = if (pending) !state.isPendingCollapsed else state.isPendingCollapsed,
            isScheduledCollapsed = if (pending) state.isScheduledCollapsed else !state.isScheduledCollapsed,
        )
    }

    /**
     * Runs a bulk edit on the selection: unless forced, a preflight warning goes to the screen
     * first (a recoverable one can be forced through, a fatal one stops it).
     */
    private suspend fun runBulk(
        force: Boolean,
        preflight: suspend MobileBulkTransactionEditor.() -> BulkTransactionValidationResult?,
        apply: suspend MobileBulkTransactionEditor.() -> ValidationError?,
    ) {
        val editor = editorDeferred.await()
        val check = if (force) null else withContext(sharedLibrary.jsDispatcher) { editor.preflight() }
        if (check != null && (check.hasError || !check.canContinue)) {
            handleErrorResult(check, check.validationError)
            return
        }
        val error = withContext(sharedLibrary.jsDispatcher) { editor.apply() }
        if (error != null) {
            _eventsChannel.send(TransactionBottomSheetViewStateProvider.FatalErrorState(error))
        } else {
            finishBulk()
        }
    }

    private suspend fun finishBulk() {
        selectedTransactions.value = SelectedTransactions()
        sharedLibrary.performPendingCalculations()
        refreshTransactions()
        if (configuration is TransactionsListFragment.Configuration.UnacceptedTxns) requestInAppReviewIfAppropriate()
    }

    override fun onCleared() {
        cursor?.close()
    }

    private companion object {
        /** The category filter the list queries read as "no category". */
        const val UNCATEGORIZED = "__uncategorized__"
    }
}

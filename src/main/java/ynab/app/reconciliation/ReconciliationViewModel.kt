/*
 * Drives a reconciliation header for one account, comparing a bank balance typed by the user
 * against the account's cleared balance. Header state lives in a MutableStateFlow and is exposed
 * through a flow that is recomputed whenever that state changes or the active budget is edited, so
 * the action text follows the latest cleared balance. One-off dialogs travel separately through a
 * buffered channel. The shared targetBalance field links the calls: updateTargetBalance sets it,
 * then checkDifference and reconcile read it, and until it is set it holds 0.
 */
package ynab.app.reconciliation

import app.analytics.AnalyticsTracker
import app.analytics2.AnalyticsEvent
import app.analytics2.DisplayOption
import androidx.lifecycle.ViewModel
import app.currency.CurrencyFormatter
import java.time.Clock
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ynab.app.StringIds
import ynab.app.account.AccountStateProvider
import ynab.app.account.AccountSummaryQuery
import ynab.app.application.BudgetSwitcher
import ynab.sharedlibrary.v8.V8SharedLibrary
import ynab.ui_utils.StringResolver

/**
 * Coordinates amount entry, confirmation, and successful reconciliation for one account.
 */
class ReconciliationViewModel(
    private val sharedLibrary: V8SharedLibrary,
    private val amountFormatter: () -> CurrencyFormatter,
    private val resources: StringResolver,
    private val balanceProvider: AccountSummaryQuery,
    budgetSwitcher: BudgetSwitcher,
    private val accountEditor: AccountEditor,
    private val analytics: AnalyticsTracker,
    private val accountStateProvider: AccountStateProvider,
    private val clock: Clock,
    private val accountId: String
) : ViewModel() {
    /**
     * Starts in Overview with the never-reconciled text so collectors have a value before the
     * async time-text lookup launched from init finishes.
     */
    private val viewStateMutable = MutableStateFlow<ReconciliationHeaderState>(
        ReconciliationHeaderState.Overview(resources.getString(StringIds.neverReconciled))
    )
    private val viewStateFlow: Flow<ReconciliationHeaderState>
    /**
     * A buffered channel lets trySend queue dialogs without suspending, so the non-suspending
     * public methods can emit them.
     */
    private val eventChannel = Channel<ReconciliationDialogState>(Channel.BUFFERED)
    private val eventFlow = eventChannel.receiveAsFlow()
    /**
     * Bank balance entered by the user, in the same unscaled units as the summary's cleared
     * amount.
     */
    private var targetBalance = 0L

    init {
        // Edit events are reduced to Unit because only their timing matters, and onStart emits
        // once because combine produces nothing until every source has emitted.
        val budgetChanges = budgetSwitcher.activeBudgetEditEvents().map { }.onStart { emit(Unit) }
        // Each new state or budget edit reloads the cleared balance; distinctUntilChanged drops
        // results equal to the previous emission, for example a budget edit that leaves the action
        // text unchanged.
        viewStateFlow = combine(viewStateMutable, budgetChanges) { state, _ ->
            withLatestBalance(state)
        }.distinctUntilChanged()
        // Runs after viewStateFlow is assigned and returns at once, because the account state is
        // read inside a coroutine.
        updateReconciledAtText()
    }

    private fun updateReconciledAtText() {
        sharedLibrary.scope.launch {
            val accountState = accountStateProvider.getAccountState(accountId)
            // lastReconciledAt is read as epoch milliseconds.
            val reconciledAt = Instant.ofEpochMilli(accountState.lastReconciledAt)
            // Both instants are cut to UTC day starts, so this counts day boundaries crossed:
            // 23:00 yesterday against 01:00 today gives 1, not 0.
            val daysSinceReconciliation = ChronoUnit.DAYS.between(
                reconciledAt.truncatedTo(ChronoUnit.DAYS),
                clock.instant().truncatedTo(ChronoUnit.DAYS)
            )
            val reconciledAtText = when {
                // A zero timestamp means the account was never reconciled.
                accountState.lastReconciledAt == 0L -> resources.getString(StringIds.neverReconciled)
                daysSinceReconciliation == 0L -> resources.getString(StringIds.reconciledToday)
                else -> resources.getFormattedString(StringIds.reconciledDaysAgo, daysSinceReconciliation.toString())
            }
            // The when covers both header types, so the time text is patched onto whichever one is
            // current when the lookup finishes.
            viewStateMutable.value = when (val currentState = viewStateMutable.value) {
                // Preserve whichever state is active; only the time text changes.
                is ReconciliationHeaderState.Overview -> currentState.copy(reconciliationTimeText = reconciledAtText)
                is ReconciliationHeaderState.Reconciliation -> {
                    currentState.copy(reconciliationTimeText = reconciledAtText)
                }
            }
        }
    }

    // Refreshes the action text against the current cleared balance.
    private suspend fun withLatestBalance(viewState: ReconciliationHeaderState) = when (viewState) {
        is ReconciliationHeaderState.Reconciliation -> {
            // The summary is loaded on the shared library's coroutine context rather than the
            // collector's.
            val summary = withContext(sharedLibrary.scope.coroutineContext) {
                balanceProvider.loadAccountSummary(accountId)
            }
            when (summary.cleared) {
                // Exact equality of the cleared balance and the bank balance selects the matching
                // text; any other value selects the differing text.
                viewState.bankBalance -> viewState.copy(actionText = resources.getString(StringIds.balanceMatchesAction))
                else -> viewState.copy(actionText = resources.getString(StringIds.balanceDiffersAction))
            }
        }
        is ReconciliationHeaderState.Overview -> viewState
    }

    /**
     * Reconciles immediately when the typed bank balance already matches the cleared balance.
     */
    fun updateTargetBalance(balance: Long) {
        targetBalance = balance
        val summary = balanceProvider.loadAccountSummary(accountId)
        when (summary.cleared) {
            // An exact match skips the Reconciliation state and the adjustment dialog entirely.
            targetBalance -> reconcile()
            else -> viewStateMutable.value = ReconciliationHeaderState.Reconciliation(
                bankBalance = targetBalance,
                actionText = resources.getString(StringIds.balanceDiffersAction),
                reconciliationTimeText = viewStateMutable.value.timeText
            )
        }
    }

    /** Switches back to the overview state, keeping the current time text. */
    fun clearDialog() {
        viewStateMutable.value = ReconciliationHeaderState.Overview(
            reconciliationTimeText = viewStateMutable.value.timeText
        )
    }

    /**
     * Shows an adjustment only when the entered total differs from the cleared account balance.
     */
    fun checkDifference() {
        val summary = balanceProvider.loadAccountSummary(accountId)
        // Positive means cleared is above the bank balance; for example cleared 10000 and target
        // 7500 gives 2500.
        val difference = summary.cleared - targetBalance
        // The absolute value is formatted because the sign is carried by the choice of message, so
        // 2500 and -2500 format the same.
        val formattedDifference = amountFormatter().formatUnscaled(Math.abs(difference))
        when {
            // Positive and negative differences use separate string resources.
            difference > 0L -> {
                val message = resources.getFormattedString(StringIds.positiveAdjustmentMessage, formattedDifference)
                eventChannel.trySend(ReconciliationDialogState.AdjustmentDialog(message))
            }
            difference < 0L -> {
                val message = resources.getFormattedString(StringIds.negativeAdjustmentMessage, formattedDifference)
                eventChannel.trySend(ReconciliationDialogState.AdjustmentDialog(message))
            }
            // No difference, so reconcile right away.
            else -> reconcile()
        }
    }

    /** Returns the stream of one-off dialog events. */
    fun getEvents(): Flow<ReconciliationDialogState> = eventFlow

    /** Returns the view state stream, including asynchronous balance refreshes. */
    fun getViewState(): Flow<ReconciliationHeaderState> = viewStateFlow

    /**
     * Persists reconciliation, refreshes budget calculations, and records completion analytics.
     */
    fun reconcile() {
        // The work runs in the shared library's scope, so it is not cancelled with this
        // ViewModel's own scope.
        sharedLibrary.scope.launch {
            val cleared = balanceProvider.loadAccountSummary(accountId).cleared
            // Copying the field keeps a single target for both the persisted value and the
            // analytics, even if updateTargetBalance runs meanwhile.
            val target = targetBalance
            // The sign is the reverse of checkDifference: cleared 10000 with target 7500 logs
            // -2500.
            val adjustment = target - cleared
            val validationErrors = accountEditor.reconcile(accountId, target)
            when {
                validationErrors.hasErrors -> {
                    eventChannel.trySend(ReconciliationDialogState.ErrorDialog(validationErrors.first()))
                    // On validation failure only the first error is shown, and the state, success
                    // dialog, calculations and analytics are all skipped.
                    return@launch
                }
            }
            // Returns to Overview with today's text set directly rather than reloading the
            // account's reconciliation time.
            viewStateMutable.value = ReconciliationHeaderState.Overview(resources.getString(StringIds.reconciledToday))
            eventChannel.trySend(ReconciliationDialogState.SuccessDialog)
            sharedLibrary.performPendingCalculations()
            // Nonzero adjustment is recorded as an adjustment transaction being created, with the
            // currency taken from the formatter's ISO code.
            analytics.logEvent2(
                AnalyticsEvent.FinishedReconciliation(
                    adjustmentAmount = DisplayOption.CustomValue(adjustment.toString()),
                    adjustmentTransactionCreated = DisplayOption.BooleanChoice.fromBoolean(adjustment != 0L),
                    currency = DisplayOption.LabelValue(
                        amountFormatter().currencyFormat.isoCode
                    )
                )
            )
        }
    }
}

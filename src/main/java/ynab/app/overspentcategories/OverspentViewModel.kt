/*
 * Drives a screen that lists one budget month's overspent categories and lets the user cover one
 * by moving money into it from another category. The state starts as Loading and becomes a Loaded
 * list on launch and after every budget edit event. The user first picks an overspent category,
 * which emits a selection event, then picks a coverage category; the list is then frozen while the
 * move runs, the data is refetched, the selection is cleared and the result is emitted. When the
 * view model is cleared with no overspent categories left, it may ask for an in-app review.
 */
package ynab.app.overspentcategories

import app.analytics.AnalyticsTracker
import app.analytics2.AnalyticsEvent
import app.analytics2.DisplayOption
import androidx.lifecycle.viewModelScope
import app.budget.CreditCardPaymentCategory
import app.currency.CurrencyFormatter
import java.math.BigDecimal
import java.time.YearMonth
import kotlin.math.abs
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import time.toMonthEntity
import timber.log.Timber
import app.triggers.Trigger
import ynab.app.application.BudgetSwitcher
import ynab.app.edit.SelectableCategory
import ynab.app.inappreview.ReviewRelay
import ynab.app.inappreview.ShouldRequestReviewUseCase
import ynab.app.movemoney.MoveMoneyCategory
import ynab.app.movemoney.MoveMoneyUseCase
import ynab.shared_library_ui.BaseViewModel
import ynab.slik.domain.moneymove.usecases.GetOverspentCategoriesUseCase

class OverspentViewModel(
    private val budgetMonth: YearMonth,
    budgetSwitcher: BudgetSwitcher,
    private val activeBudgetId: String,
    private val analytics: AnalyticsTracker,
    private val inAppReviewRelay: ReviewRelay,
    private val shouldRequestReview: ShouldRequestReviewUseCase,
    private val moveMoney: MoveMoneyUseCase,
    private val getOverspentBudgetCategoryMonths: GetOverspentCategoriesUseCase,
    private val amountFormatter: () -> CurrencyFormatter,
) : BaseViewModel<OverspentState>() {

    /**
     * Set only from a row that is interactive in the loaded list. A coverage pick is acted on only
     * while it is set, and it is cleared after a move or on ClearSelection.
     */
    private var selectedOverspentCategory: OverspentCategory? = null
    /**
     * Updated by every fetch and read in onCleared to decide whether to ask for a review.
     */
    private var hasNoOverspentCategories = false

    private val state = MutableStateFlow<OverspentState>(OverspentState.Loading)
    val uiState: StateFlow<OverspentState> = state.asStateFlow()

    private val events = MutableSharedFlow<OverspentCategoryAction>()
    val eventFlow: SharedFlow<OverspentCategoryAction> = events.asSharedFlow()

    /**
     * The edit-event subscription only refetches on later edits, so a separate launch does the
     * first fetch and moves the screen out of Loading.
     */
    init {
        budgetSwitcher.budgetEditEvents(activeBudgetId)
            .onEach { fetchOverspentCategories() }
            .launchIn(viewModelScope)

        viewModelScope.launch { fetchOverspentCategories() }
    }

    private suspend fun fetchOverspentCategories() {
        // Only the first emission of the use case flow is taken, so fresh data arrives only
        // through edit events or after a move. Every row starts interactive, and the formatter is
        // obtained anew for each row.
        state.value = getOverspentBudgetCategoryMonths(
            activeBudgetId,
            budgetMonth.toMonthEntity()
        )
            .first()
            .map { overspentCategory ->
                OverspentCategory(
                    entityId = overspentCategory.category.id,
                    name = overspentCategory.category.name,
                    availableAmount = overspentCategory.availableAmount,
                    availableStatus = overspentCategory.availableStatus,
                    availableAmountFormatted = amountFormatter().formatUnscaled(overspentCategory.availableAmount),
                    isDebt = overspentCategory.category is CreditCardPaymentCategory,
                    isInteractive = true
                )
            }.also { hasNoOverspentCategories = it.isEmpty() }
            .let { OverspentState.Loaded(it) }
    }

    private fun clearSelection() {
        selectedOverspentCategory = null
    }

    private fun handleSelectedCoverageCategory(selected: SelectableCategory) {
        if (selectedOverspentCategory != null) {
            state.update {
                // This cast needs a Loaded state. A selection can only be set from a Loaded list,
                // because in any other state the list is empty and nothing matches.
                it as OverspentState.Loaded
                // Freezing every row blocks a second overspent pick while the move runs. The
                // refetch after the move rebuilds the rows as interactive.
                it.copy(categories = it.categories.map { it.copy(isInteractive = false) })
            }
            performMoneyMove(
                overspentCategory = selectedOverspentCategory!!,
                coverageCategory = selected
            ) { selectedOverspentCategory = null }
        } else {
            Timber.wtf("Selecting coverage category is unexpected before selecting overspent category")
        }
    }

    private fun handleSelectedOverspentCategory(overspent: OverspentCategory) {
        if (selectedOverspentCategory == null) {
            val currentState = state.value as? OverspentState.Loaded
            val currentCategories = currentState?.categories ?: emptyList()
            // Matching uses equality against interactive rows only, so a row from an older list is
            // accepted only if its data still matches exactly.
            if (currentCategories.filter { it.isInteractive }.contains(overspent)) {
                selectedOverspentCategory = overspent
                viewModelScope.launch {
                    events.emit(OverspentCategoryAction.SelectedOverspentCategory(overspent, budgetMonth))
                }
            }
        }
    }

    private fun performMoneyMove(
        overspentCategory: OverspentCategory,
        coverageCategory: SelectableCategory,
        onComplete: () -> Unit
    ) {
        // NonCancellable lets the move, the refetch and the events finish even if viewModelScope
        // is cancelled partway through.
        viewModelScope.launch(NonCancellable) {
            // Move no more than the overspent amount, limited by what the coverage category holds
            val overspentAmount =
                if (overspentCategory.availableAmount < 0) abs(overspentCategory.availableAmount) else 0L
            // The move is capped at the smaller of the overspent amount and the coverage balance.
            // With available at -5000 and a balance of 3000, 3000 moves; with a balance of 8000,
            // 5000 moves.
            val amountToCover =
                if (coverageCategory.balance > overspentAmount) overspentAmount else coverageCategory.balance

            val response = moveMoney.execute(
                budgetMonth,
                amountToCover,
                MoveMoneyCategory(coverageCategory.categoryId, coverageCategory.isDebt),
                MoveMoneyCategory(overspentCategory.entityId, overspentCategory.isDebt)
            )

            // The refetch runs before onComplete, so the new list is in place before the selection
            // is cleared.
            fetchOverspentCategories()
            onComplete()
            // Only categories that were negative beforehand are logged. A move from -50 to 0 or
            // above logs Complete, a move from -50 to -20 logs Partial, and a category that became
            // more negative logs nothing.
            for (category in response.updatedCategories) {
                val oldAmountDecimal = category.oldBalance
                if (oldAmountDecimal < BigDecimal.ZERO) {
                    if (category.newBalance >= BigDecimal.ZERO) {
                        analytics.logEvent2(
                            AnalyticsEvent.CoveredOverspending(
                                DisplayOption.CompletionStatus.Complete
                            )
                        )

                    } else if (category.newBalance > oldAmountDecimal) {
                        analytics.logEvent2(
                            AnalyticsEvent.CoveredOverspending(
                                DisplayOption.CompletionStatus.Partial
                            )
                        )
                    }
                }
            }

            events.emit(OverspentCategoryAction.MovedMoney(response))
        }
    }

    override fun onCleared() {
        // ATOMIC start lets the coroutine begin even if the scope is already cancelled, and
        // NonCancellable lets the suspending review check run to the end.
        viewModelScope.launch(start = CoroutineStart.ATOMIC) {
            withContext(NonCancellable) {
                if (hasNoOverspentCategories) {
                    val isShowingInAppReviewFlow = shouldRequestReview.execute(Trigger.AllOverspendingCovered)
                    if (isShowingInAppReviewFlow) {
                        inAppReviewRelay.requestReview()
                        // Resetting the flag stops a repeat review request.
                        hasNoOverspentCategories = false
                    }
                }
            }
        }
        super.onCleared()
    }

    /**
     * Single entry point for UI actions, each sent to its own handler.
     */
    fun onAction(action: OverspentAction) {
        when (action) {
            OverspentAction.ClearSelection -> clearSelection()
            is OverspentAction.SelectCoverageCategory -> handleSelectedCoverageCategory(action.category)
            is OverspentAction.SelectOverspentCategory -> handleSelectedOverspentCategory(action.category)
        }
    }
}

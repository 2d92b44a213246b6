/*
 * Drives the Move Money screen: it holds the source and destination categories and an amount entry
 * buffer, and publishes a view state plus one-shot category picker destinations. The screen passes
 * each user action to handle. Picks and swaps update the private fields, then copy fresh labels,
 * balances and amount into the state flow, while keypad actions edit the buffer. Done builds a
 * two-sided MoneyMove for the configured month, saves it, recomputes both categories' balances,
 * stores them as a pending edit result and logs an analytics event. The starting amount follows
 * the destination category until the user types a key.
 */
package ynab.app.movemoney

import app.amount.AmountEntry
import app.analytics.AnalyticsTracker
import app.analytics2.AnalyticsEvent
import app.analytics2.DisplayOption
import androidx.lifecycle.viewModelScope
import com.github.michaelbull.result.coroutines.coroutineBinding
import app.currency.CurrencyFormatter
import java.time.YearMonth
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.navigation.NavigationManager
import time.toMonthEntity
import timber.log.Timber
import app.userstore.UserStore
import ynab.app.application.BudgetSwitcher
import ynab.app.category.CategoryNameResolver
import ynab.app.edit.EditResult
import ynab.app.edit.LegacyKeypad
import ynab.app.edit.PendingEditResult
import ynab.app.edit.SelectableCategory
import ynab.app.edit.SnapshotHelper
import ynab.shared_library_ui.BaseViewModel
import ynab.slik.domain.entities.CategoryMonth
import ynab.slik.domain.entities.Milli
import ynab.slik.domain.entities.MoneyMove
import ynab.slik.domain.moneymove.usecases.SaveMoneyMoveUseCase
import ynab.uicomponents.UiStringIds

class MoveMoneyViewModel(
    private val amountFormatter: () -> CurrencyFormatter,
    private val analytics: AnalyticsTracker,
    private val budgetSwitcher: BudgetSwitcher,
    private val categoryPrettifier: CategoryNameResolver,
    private val configuration: MoveMoneyFragment.Configuration,
    private val editResults: PendingEditResult,
    private val saveMoneyMove: SaveMoneyMoveUseCase,
    private val navigationHub: NavigationManager,
    private val userStore: UserStore,
    private val snapshotHelper: SnapshotHelper
) : BaseViewModel<MoveMoneyViewState>() {

    private val month: YearMonth = configuration.month
    /**
     * Fills whichever side the initial data does not fix: the source when moving from Ready to
     * Assign, the destination when moving to it.
     */
    private val defaultCategory: SelectableCategory? = budgetSwitcher.getSelectableCategory(month)
    private var fromCategory: SelectableCategory? = when (val initialData = configuration.initialData) {
        is MoveMoneyFragment.InitialData.MoveFromReadyToAssign -> defaultCategory
        is MoveMoneyFragment.InitialData.MoveToReadyToAssign -> initialData.fromCategory
    }
    private var toCategory: SelectableCategory? = when (val initialData = configuration.initialData) {
        is MoveMoneyFragment.InitialData.MoveFromReadyToAssign -> initialData.toCategory
        is MoveMoneyFragment.InitialData.MoveToReadyToAssign -> defaultCategory
    }
    /**
     * Set by any keypad digit or backspace and never cleared, so later destination changes stop
     * resetting the amount once the user has typed.
     */
    private var userEdited = false

    /**
     * Declared after toCategory because Kotlin runs property initializers in order; the initial
     * amount depends on the destination category being set.
     */
    private var amountBuffer: AmountEntry = createAmountBuffer(computeInitialAmount(toCategory))

    private val screenTitleRes: Int = configuration.overrideTitleRes ?: UiStringIds.defaultTitle

    /**
     * Built from the fields above, so it must stay after them; later updates copy only the fields
     * an action changed.
     */
    private val mutableState: MutableStateFlow<MoveMoneyViewState> = MutableStateFlow(
        MoveMoneyViewState(
            amountToMove = amountBuffer.toAmount().formatted,
            fromCategoryLabel = formatCategoryName(fromCategory),
            fromCategoryBalance = formatBalance(fromCategory),
            screenTitleRes = screenTitleRes,
            toCategoryLabel = formatCategoryName(toCategory),
            toCategoryBalance = formatBalance(toCategory),
            isMovingMoney = false
        )
    )
    val uiState: StateFlow<MoveMoneyViewState> = mutableState.asStateFlow()

    private val mutableEvents = MutableSharedFlow<MoveMoneyDestination>()
    val events: SharedFlow<MoveMoneyDestination> = mutableEvents.asSharedFlow()

    /**
     * currentState is the state snapshot taken when the action arrived; only Done reads it.
     */
    private fun handleKeypad(currentState: MoveMoneyViewState, event: LegacyKeypad.KeypadEvent) {
        when (event) {
            LegacyKeypad.KeypadEvent.Backspace -> {
                amountBuffer.backspace()
                userEdited = true
                mutableState.update {
                    it.copy(amountToMove = amountBuffer.toAmount().formatted)
                }
            }
            is LegacyKeypad.KeypadEvent.Digit -> {
                // A digit outside 0 to 9 leaves the buffer unchanged but still marks the amount as
                // edited and republishes it.
                when (event.digit) {
                    '0' -> amountBuffer.pressZero()
                    '1' -> amountBuffer.pressOne()
                    '2' -> amountBuffer.pressTwo()
                    '3' -> amountBuffer.pressThree()
                    '4' -> amountBuffer.pressFour()
                    '5' -> amountBuffer.pressFive()
                    '6' -> amountBuffer.pressSix()
                    '7' -> amountBuffer.pressSeven()
                    '8' -> amountBuffer.pressEight()
                    '9' -> amountBuffer.pressNine()
                }
                userEdited = true
                mutableState.update {
                    it.copy(amountToMove = amountBuffer.toAmount().formatted)
                }
            }
            LegacyKeypad.KeypadEvent.Done -> {
                // Once a move has started, later Done presses are ignored, so one screen cannot
                // save the same move twice.
                if (currentState.isMovingMoney) return
                // Copies the fields into locals so the null checks smart-cast and the coroutine
                // keeps these exact categories even if the user picks others while it runs.
                val fromCategory = fromCategory
                val toCategory = toCategory
                if (fromCategory != null && toCategory != null) {
                    viewModelScope.launch {
                        // Inside coroutineBinding, bind stops the block at the first error result,
                        // so a failed save skips the snapshot, edit result and analytics steps
                        // below.
                        val result = coroutineBinding {
                            val moneyMoveMonth = month.toMonthEntity()
                            // The two changes mirror each other: for a buffer value of 5000 the
                            // source month gets -5000 and the destination gets +5000, both keyed
                            // to the same month.
                            val change = MoneyMove(
                                cause = MoneyMove.CategoryChange.ManualMove,
                                changes = listOf(
                                    MoneyMove.CategoryMonthAmountChange(
                                        categoryMonthId = CategoryMonth.CategoryMonthKey(
                                            categoryId = fromCategory.categoryId,
                                            month = moneyMoveMonth
                                        ),
                                        amount = Milli.fromRaw(-amountBuffer.toAmount().value)
                                    ),
                                    MoneyMove.CategoryMonthAmountChange(
                                        categoryMonthId = CategoryMonth.CategoryMonthKey(
                                            categoryId = toCategory.categoryId,
                                            month = moneyMoveMonth
                                        ),
                                        amount = Milli.fromRaw(amountBuffer.toAmount().value)
                                    )
                                )
                            )

                            // The double-bang operators throw if no user is signed in or no budget
                            // is current.
                            val userId = userStore.user!!.userId
                            val versionId = budgetSwitcher.currentBudget!!.versionId

                            saveMoneyMove(userId, versionId, change)
                                .bind()

                            // Only the two touched categories are recalculated for the configured
                            // month.
                            val takeSnapshotResult = snapshotHelper.calculateCategoryBalances(
                                month = month,
                                affectedCategoryIds = listOf(fromCategory.categoryId, toCategory.categoryId),
                            )

                            editResults.setEditResult(
                                EditResult(
                                    categoryEditResult = takeSnapshotResult,
                                    transactionId = null
                                )
                            )

                            analytics.logEvent2(
                                AnalyticsEvent.MovedMoney(
                                    fromCategoryType = DisplayOption.KeyValue(describeCategory(fromCategory)),
                                    toCategoryType = DisplayOption.QueryValue(describeCategory(toCategory))
                                )
                            )

                            navigationHub.awaitReady()

                            // The current state is read but not used.
                            mutableState.value
                            Unit
                        }
                        if (result.isErr) {
                            navigationHub.awaitReady()
                        }
                    }
                    // Runs synchronously right after launch, before the save finishes, so the Done
                    // guard applies at once.
                    mutableState.update {
                        it.copy(isMovingMoney = true)
                    }
                } else {
                    // With either side still unset, nothing is saved.
                    viewModelScope.launch {
                        navigationHub.awaitReady()
                    }
                }
            }
            is LegacyKeypad.KeypadEvent.Op,
            LegacyKeypad.KeypadEvent.Equals -> error("Move Money does not support calculations.")
        }
    }

    /**
     * Returns an empty string when no category is chosen, so the screen shows a blank balance.
     */
    private fun formatBalance(category: SelectableCategory?): String =
        category?.let { amountFormatter().formatUnscaled(it.balance) } ?: ""

    private fun formatCategoryName(category: SelectableCategory?): String = category
        ?.let { categoryPrettifier.resolveName(defaultName = it.name, internalName = it.internalLabel, splitCount = 0) }
        ?: ""

    /**
     * Keeps the amount typed by the user; otherwise the buffer is rebuilt from the new
     * destination's balance.
     */
    private fun setToCategory(category: SelectableCategory?) {
        toCategory = category
        if (!userEdited) {
            amountBuffer = createAmountBuffer(computeInitialAmount(category))
        }
    }

    /**
     * An override amount in the initial data wins, is logged if negative and clamped to zero.
     * Otherwise the amount is what the destination needs to reach zero: a balance of -25000 gives
     * 25000, a balance of 40000 gives -40000 clamped to 0, and no category gives 0.
     */
    private fun computeInitialAmount(toCategory: SelectableCategory?): Long =
        configuration.initialData.overrideAmount
            ?.let { amount ->
                (+amount).also {
                    if (it < 0) Timber.wtf("Invalid override amount: $it. Move Money screen only supports positive amounts.")
                }.coerceAtLeast(0)
            } ?: toCategory?.let { (-it.balance).coerceAtLeast(0) } ?: 0

    /**
     * Logs a negative amount and then starts the buffer at zero instead.
     */
    private fun createAmountBuffer(amount: Long): AmountEntry {
        if (amount < 0) Timber.wtf("Invalid initial amount buffer amount: $amount. Move Money screen only supports positive amounts.")
        return AmountEntry(
            formatter = amountFormatter(),
            initialAmount = +amount.coerceAtLeast(0),
        )
    }

    /**
     * Maps a category to the analytics label: the immediate-income internal label becomes Ready to
     * Assign, then isDebt picks Credit or Cash, and a null isDebt falls through to the last
     * branch.
     */
    private fun describeCategory(category: SelectableCategory): String = when {
        category.internalLabel == "Category/__ImmediateIncome__" -> "Ready to Assign"
        category.isDebt == true -> "Credit"
        category.isDebt == false -> "Cash"
        else -> "ignored"
    }

    /**
     * Single entry point for screen actions; every branch either emits an event or updates the
     * private fields and then the state flow.
     */
    fun handle(action: MoveMoneyAction) {
        when (action) {
            is MoveMoneyAction.HandleCategoryFrom -> viewModelScope.launch {
                // Emitted from a coroutine because emit suspends; with the shared flow's default
                // settings an event sent while nothing is collecting is dropped. The opposite side
                // is passed as disabled.
                mutableEvents.emit(MoveMoneyDestination.FromCategoryDestination(budgetMonth = month, preselected = fromCategory, disabled = toCategory))
            }
            is MoveMoneyAction.HandleCategoryTo -> viewModelScope.launch {
                mutableEvents.emit(MoveMoneyDestination.ToCategoryDestination(budgetMonth = month, preselected = toCategory, disabled = fromCategory))
            }
            is MoveMoneyAction.HandleKeypadEvent -> handleKeypad(currentState = mutableState.value, event = action.event)
            is MoveMoneyAction.SelectFromCategory -> {
                fromCategory = action.category
                mutableState.update {
                    it.copy(
                        fromCategoryLabel = formatCategoryName(fromCategory),
                        fromCategoryBalance = formatBalance(fromCategory),
                    )
                }
            }
            is MoveMoneyAction.SelectToCategory -> {
                // Goes through setToCategory rather than assigning the field, so an unedited
                // amount follows the new destination.
                setToCategory(action.category)
                mutableState.update {
                    it.copy(
                        amountToMove = amountBuffer.toAmount().formatted,
                        toCategoryLabel = formatCategoryName(toCategory),
                        toCategoryBalance = formatBalance(toCategory),
                    )
                }
            }
            // After the swap the new destination is the old source, so an unedited amount is
            // recomputed from that category's balance.
            MoveMoneyAction.SwapCategories -> {
                val oldFrom = fromCategory
                fromCategory = toCategory
                setToCategory(oldFrom)
                mutableState.update {
                    it.copy(
                        amountToMove = amountBuffer.toAmount().formatted,
                        fromCategoryLabel = formatCategoryName(fromCategory),
                        fromCategoryBalance = formatBalance(fromCategory),
                        toCategoryLabel = formatCategoryName(toCategory),
                        toCategoryBalance = formatBalance(toCategory),
                    )
                }
            }
        }
    }
}

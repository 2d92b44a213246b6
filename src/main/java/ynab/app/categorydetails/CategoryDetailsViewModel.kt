/*
 * Drives the category details screen by turning the category's stored budget data, the hide/delete
 * workflow state and the unsaved note text into one screen state, and by turning user actions into
 * saves, navigation, analytics and one-off events. Each active-budget edit event reloads the
 * category, its monthly budget and its inspector data into a BudgetBasedState. That snapshot then
 * splits into a credit layout or a regular layout, combined with the latest workflow and note
 * values. Actions arrive through handle, each in its own coroutine. Most handlers read the latest
 * snapshot and only log when it has not loaded yet.
 */
package ynab.app.categorydetails

import app.analytics.AnalyticsTracker
import app.analytics2.AnalyticsEvent
import app.analytics2.DisplayOption
import androidx.lifecycle.viewModelScope
import time.monthAbbreviation
import app.currency.CurrencyFormatter
import java.time.Clock
import java.time.YearMonth
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.navigation.NavigationManager
import timber.log.Timber
import app.budget.warning.CategoryDetailsState
import ynab.app.R
import ynab.app.application.BudgetSwitcher
import ynab.app.edit.SelectableCategory
import ynab.app.moneymoves.CategoryMovesFragment
import ynab.app.movemoney.MoveMoneyFragment
import ynab.app.usecases.GetLastPayeeIdForDebtAccountIdUseCase
import ynab.app.usecases.GetMonthlySubCategoryBudget
import ynab.app.usecases.GetSubCategoryInspectorUseCase
import ynab.app.usecases.SetCategoryNameUseCase
import ynab.app.usecases.SetCategoryNoteUseCase
import ynab.app.usecases.SetCategoryPinnedUseCase
import ynab.app.usecases.SetTargetSnoozedUseCase
import ynab.app.usecases.SubCategoryLoader
import ynab.app.usecases.UseNewTargetEditingFlowUseCase
import ynab.app.workflows.category.HideAction as CategoryHideDeleteAction
import ynab.app.workflows.category.CategoryHideDeleteWorkflow
import ynab.overview.tabs.accounts.GetTransactionsTimePeriod
import ynab.overview.tabs.accounts.TransactionsListFragment
import ynab.overview.tabs.budget.targets.editing.GetSavedTargetDetailsUseCase
import ynab.overview.tabs.budget.targets.editing.edittarget.EditTargetExitStrategy
import ynab.overview.tabs.budget.targets.editing.edittarget.EditTargetFragment
import ynab.shared_library_ui.BaseViewModel
import ynab.sharedlibrary.budgetEntities.SubCategoryId
import ynab.sharedlibrary.v8.PaymentState
import ynab.sharedlibrary.v8.SnoozeLocation
import ynab.sharedlibrary.v8.V8SharedLibrary
import ynab.utils.trimText

class CategoryDetailsViewModel(
  private val amountFormatter: () -> CurrencyFormatter,
  private val analytics: AnalyticsTracker,
  budgetSwitcher: BudgetSwitcher,
  private val clock: Clock,
  private val getCategory: SubCategoryLoader,
  private val getLastPayeeIdForDebtAccountId: GetLastPayeeIdForDebtAccountIdUseCase,
  private val getMonthlySubCategoryBudget: GetMonthlySubCategoryBudget,
  private val getSavedTargetDetails: GetSavedTargetDetailsUseCase,
  private val getSubCategoryInspector: GetSubCategoryInspectorUseCase,
  private val hideDeleteWorkflow: CategoryHideDeleteWorkflow,
  private val navigationHub: NavigationManager,
  private val setCategoryName: SetCategoryNameUseCase,
  private val setCategoryNote: SetCategoryNoteUseCase,
  private val setCategoryPinned: SetCategoryPinnedUseCase,
  private val setTargetSnoozed: SetTargetSnoozedUseCase,
  private val sharedLibrary: V8SharedLibrary,
  private val useNewTargetEditingFlow: UseNewTargetEditingFlowUseCase,
  private val categoryDetails: CategoryDetails,
) : BaseViewModel<CategoryDetailsState>() {

  /**
   * Set once Up is tapped and never cleared afterwards. It stops a focus loss caused by leaving
   * the screen from saving the note a second time.
   */
  private var isNavigatingUp = false
  /**
   * Holds the note text the user typed. Null means nothing has been typed, or a failed save
   * cleared it. Only saveNoteIfNeeded reads it for saving.
   */
  private val categoryNoteState: MutableStateFlow<String?> = MutableStateFlow(null)

  private val hideDeleteEvents = hideDeleteWorkflow.state

  /**
   * Null until the first edit event has been mapped. After that it holds the latest snapshot.
   * Eager sharing starts loading as soon as the view model exists, even before anything collects
   * viewState.
   */
  private val budgetBasedState: StateFlow<BudgetBasedState?> =
    budgetSwitcher.activeBudgetEditEvents()
      .map { categoryDetailsState() }
      .stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        null
      )

  /**
   * flatMapLatest rebuilds the combine for each new snapshot, so later workflow or note changes
   * always pair with the newest data. Until the first snapshot arrives, the screen sees Loading.
   */
  val viewState: StateFlow<CategoryDetailsState> =
    budgetBasedState
      .filterNotNull()
      .flatMapLatest { budgetBasedState ->
        combine(hideDeleteEvents, categoryNoteState) { hideDeleteState, note ->
          if (budgetBasedState is BudgetBasedState.Credit) {
            // Credit snapshots get the credit layout, which also needs the theme, the
            // velbeRioDetailsData payment details, the clock and the raw month.
            CategoryDetailsState.BudgetCategoryState.create(
              amountFormatter(),
              budgetBasedState.theme,
              budgetBasedState.category,
              budgetBasedState.velbeRioDetailsData,
              clock,
              hideDeleteState,
              budgetBasedState.targetDetails,
              formatMonth(budgetBasedState.month),
              note,
              budgetBasedState.month
            )
          } else {
            // The regular layout is also given the label of the month before the shown month.
            CategoryDetailsState.SubCategoryState.create(
              amountFormatter(),
              hideDeleteState,
              formatMonth(budgetBasedState.month.minusMonths(1L)),
              budgetBasedState.budget,
              budgetBasedState.category,
              budgetBasedState.targetDetails,
              formatMonth(budgetBasedState.month),
              note
            )
          }
        }
      }
      .stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        CategoryDetailsState.Loading
      )

  /**
   * With the default settings this flow has no replay or buffer, so an event emitted while nothing
   * collects is dropped.
   */
  private val _events = MutableSharedFlow<CategoryDetailsEvent>()
  val events: SharedFlow<CategoryDetailsEvent> = _events.asSharedFlow()

  init {
    // Connects the workflow to the view-model scope so that hideDeleteEvents can produce states.
    // It runs after the properties above, in declaration order.
    hideDeleteWorkflow.connect(viewModelScope)
  }

  fun handle(action: CategoryDetailsAction) {
    // Each action runs in its own coroutine, so a slow handler does not block the next action, and
    // handlers may overlap.
    viewModelScope.launch { handleAction(action) }
  }

  private suspend fun handleAction(action: CategoryDetailsAction) {
    when (action) {
      CategoryDetailsAction.ActivityTapped -> onActivityRowTapped()
      CategoryDetailsAction.AssignedTapped -> onAssignedRowTapped()
      CategoryDetailsAction.AssignMoreMoneyTapped -> {
        analytics.logEvent2(AnalyticsEvent.ClickedAssignMoreMoneyToCreditCardPayment)
        val state = budgetBasedState.value
        // Credit categories with a goal start from the amount already budgeted. Underfunded ones
        // start from the remaining shortfall. After an unfunded payment the starting amount is the
        // negated available-for-payment figure. Every other credit case, and every regular
        // category, starts from 0, whereas a null amount is passed by the Available and Move Money
        // taps.
        val overrideInitialAmount: Long? =
          when (state) {
            is BudgetBasedState.Credit -> {
              val creditData = state.velbeRioDetailsData
              if (state.targetDetails.hasGoal) {
                state.budget.budgeted
              } else when (creditData.paymentState) {
                PaymentState.Underfunded -> creditData.remainingUnderfundedAmount
                PaymentState.UnfundedPaymentMade -> -creditData.availableForPayment
                else -> 0L
              }
            }
            else -> 0L
          }
        // Only credit categories override the title of the move-money screen.
        val overrideTitleRes: Int? =
          when (state) {
            is BudgetBasedState.Credit -> R.string.assignMoreMoney
            else -> null
          }
        onAssignMoreMoney(
          overrideInitialAmount,
          overrideTitleRes,
          "Cannot process tap on Assign More Money button."
        )
      }
      CategoryDetailsAction.AvailableTapped -> onAssignMoreMoney(noOpMessage = "Cannot process tap on available row.")
      CategoryDetailsAction.DeleteTapped -> onDeleteTapped()
      CategoryDetailsAction.CoverOverspentCategoriesTapped -> {
        analytics.logEvent2(AnalyticsEvent.ClickedCoverCreditOverspending)
        onCoverOverspendingTapped()
      }
      CategoryDetailsAction.CreateDebtPayoffTargetTapped -> {
        analytics.logEvent2(AnalyticsEvent.ClickedCreateDebtPayoffTarget)
        openTargetEditingFlow()
      }
      CategoryDetailsAction.CreateGoalTapped, CategoryDetailsAction.EditGoalTapped -> openTargetEditingFlow()
      is CategoryDetailsAction.WrappedWorkflowAction -> hideDeleteWorkflow.dispatch(action.wrappedAction)
      CategoryDetailsAction.HideTapped -> hideDeleteWorkflow.dispatch(
        CategoryHideDeleteAction.RequestHide(
          listOf(SubCategoryId(categoryDetails.categoryId))
        )
      )
      CategoryDetailsAction.MoveMoneyTapped -> onAssignMoreMoney(noOpMessage = "Cannot process tap on Move Money button.")
      is CategoryDetailsAction.NameChanged -> renameCategory(categoryDetails.categoryId, action.name)
      is CategoryDetailsAction.FocusChanged -> {
        // Gaining focus only records analytics, split by whether the field was blank. Losing focus
        // is what triggers the save.
        if (action.nowFocused) {
          Timber.i("Category note field gained focus.")
          val fillState =
            if (action.isBlank) DisplayOption.FillState.Empty else DisplayOption.FillState.Filled
          analytics.logEvent2(AnalyticsEvent.ClickedCategoryNotes(fillState))
        } else {
          Timber.i("Category note field lost focus.")
          // When Up was tapped first, the Up handler has already saved.
          if (!isNavigatingUp) {
            Timber.i("Loss of category note field focus was NOT due to navigating Up; saving category note if needed.")
            saveNoteIfNeeded()
          }
        }
      }
      is CategoryDetailsAction.AnalyticsGroupTapped -> analytics.logEvent2(
        AnalyticsEvent.ExpandedCreditCardPaymentDetail(action.analyticsGroupType)
      )
      CategoryDetailsAction.RecentMovesTapped -> onAssignedRowTapped()
      CategoryDetailsAction.RecordPaymentTapped -> {
        // Record Payment is expected only on credit snapshots. Anything else, including a snapshot
        // that has not loaded, logs and returns.
        val creditState = budgetBasedState.value as? BudgetBasedState.Credit
        if (creditState == null) {
          Timber.wtf("Record payment action should only be available for credit categories.")
          return
        }
        // Negative balances are clamped, so a balance of -2500 pre-fills 0 while 2500 pre-fills
        // 2500.
        val amount = creditState.budget.balance.coerceAtLeast(0L)
        // Throws if a credit budget has no dbtAccountId.
        val debtAccountId = creditState.budget.dbtAccountId!!
        val payeeId = getLastPayeeIdForDebtAccountId.execute(debtAccountId)
        _events.emit(CategoryDetailsEvent.ShowNewTransactionEntryScreen(debtAccountId, amount, false, payeeId))
      }
      is CategoryDetailsAction.PinToggled -> togglePinned(categoryDetails.categoryId, action.wasPinned)
      CategoryDetailsAction.UnhideTapped -> hideDeleteWorkflow.dispatch(
        CategoryHideDeleteAction.Unhide(
          listOf(
            SubCategoryId(
              categoryDetails.categoryId
            )
          )
        )
      )
      is CategoryDetailsAction.UpTapped -> {
        // This is how we avoid saving twice when both onFocusChanged and onUp
        // are triggered.
        isNavigatingUp = true
        // The note is saved before waiting on navigation, and NonCancellable keeps the save
        // running even if the scope ends meanwhile.
        Timber.i("About to navigate Up. Saving category note if needed.")
        saveNoteIfNeeded()
        Timber.i("Navigating Up.")
        navigationHub.awaitReady()
      }
      is CategoryDetailsAction.NoteChanged -> {
        // Only updates the in-memory note; nothing is stored until focus is lost or Up is tapped.
        Timber.v("Setting user-entered note to \"${escapeNewlines(action.note)}\".")
        categoryNoteState.value = action.note
      }
      is CategoryDetailsAction.AnalyticsDataReported -> trackPaymentAnalytics(action.analyticsData)
      CategoryDetailsAction.ViewUncategorizedTransactionsTapped -> {
        analytics.logEvent2(AnalyticsEvent.ClickedViewUncategorizedCreditTransactions)
        onViewTransactionsTapped()
      }

      // Both actions share one call; the flag is true only for SnoozeTarget.
      CategoryDetailsAction.SnoozeTarget,
      CategoryDetailsAction.UnsnoozeTarget -> updateTargetSnoozed(action == CategoryDetailsAction.SnoozeTarget)
      else -> error("These actions are handled in the UI layer. They can be moved here if you want; this is just a legacy of older code.")
    }
  }

  /**
   * Does nothing but log while no snapshot has loaded. Otherwise it snoozes or unsnoozes the
   * target of the loaded monthly budget, recording Category Details as the place of the change.
   */
  private suspend fun updateTargetSnoozed(snoozed: Boolean) {
    val state = budgetBasedState.value
    if (state == null) {
      val button = if (snoozed) "snooze" else "unsnooze"
      Timber.v("Category Details state not Loaded. Cannot process tap on $button button")
      return
    }
    setTargetSnoozed.execute(state.budget.getEntityId()!!, snoozed, SnoozeLocation.CategoryDetails)
  }

  /**
   * Runs on the shared library's JS dispatcher. The inspector is looked up by the budget's entity
   * id, so the budget must be loaded first. Regular categories return before the theme and the
   * velbeRio data are read.
   */
  private suspend fun categoryDetailsState(): BudgetBasedState =
    withContext(sharedLibrary.jsDispatcher) {
      val category = getCategory.findSubCategory(categoryDetails.categoryId)
      val budget = getMonthlySubCategoryBudget(categoryDetails.categoryId, categoryDetails.month)
      val inspector = getSubCategoryInspector.execute(budget.getEntityId()!!)
      val targetDetails = inspector.targetInspectorData()
      if (!category.isDebtPaymentAccount) {
        return@withContext BudgetBasedState.Regular(category, budget, targetDetails)
      }
      val theme = inspector.getThemedBalance().theme
      val creditData = inspector.velbeRioData()
      BudgetBasedState.Credit(category, budget, targetDetails, theme, creditData)
    }

  /**
   * Keeps multi-line notes on one log line, for example "a\nb" is logged with a literal
   * backslash-n.
   */
  private fun escapeNewlines(originalNote: String) = originalNote.replace("\n", "\\n")

  /**
   * Records the delete analytics event, then only waits for navigation to be ready.
   */
  private suspend fun onDeleteTapped() {
    analytics.logEvent2(
      AnalyticsEvent.DeletedCategory(
        DisplayOption.ScreenId.CategoryDetails,
        DisplayOption.IdleSentinel.Ignored
      )
    )
    navigationHub.awaitReady()
  }

  private suspend fun onAssignedRowTapped() {
    // The logged value is the shown month minus the current month, in whole months. For example,
    // month 11 of the next year against month 2 of this year gives (12+11)-2 = 21, and an earlier
    // shown month gives a negative number.
    budgetBasedState.value?.let { viewState ->
      val now = YearMonth.now(clock)
      val total = viewState.month.year * 12 + viewState.month.monthValue
      val reTotal = now.year * 12 + now.monthValue
      val diff = total - reTotal
      analytics.logEvent2(AnalyticsEvent.ViewedCategoryMoves(DisplayOption.NameValue(diff.toString())))
      navigationHub.navigate(
        CategoryDetailsFragmentDirections.actionToCategoryMoves(
          CategoryMovesFragment.Configuration(viewState.budget.getEntityId()!!)
        )
      )
    } ?: Timber.v("Category Details state not Loaded. Cannot process tap on assigned row.")
  }

  private suspend fun onActivityRowTapped() {
    // Opens the category's transactions, limited to the single month shown.
    budgetBasedState.value?.let { viewState ->
      analytics.logEvent2(AnalyticsEvent.ViewedCategoryActivity(DisplayOption.MenuContext.CategoryDetails))
      navigationHub.navigate(
        CategoryDetailsFragmentDirections.actionToCategoryTransactions(
          TransactionsListFragment.Configuration.CategoryTxns(
            viewState.category,
            GetTransactionsTimePeriod.SingleMonth(viewState.month)
          )
        )
      )
    } ?: Timber.v("Category Details state not Loaded. Cannot process tap on activity row.")
  }

  private suspend fun onCoverOverspendingTapped() {
    // Passes only the shown month to the cover-overspending screen.
    budgetBasedState.value?.let { viewState ->
      navigationHub.navigate(CategoryDetailsFragmentDirections.actionToCoverOverspending(viewState.month))
    } ?: Timber.v("Category Details state not Loaded. Cannot open Cover Overspending screen.")
  }

  /**
   * Opens move money from Ready to Assign, aimed at this category's budget for the shown month.
   * noOpMessage is used only in the log line written when no snapshot has loaded.
   */
  private suspend fun onAssignMoreMoney(
    overrideInitialAmount: Long? = null,
    overrideTitleRes: Int? = null,
    noOpMessage: String,
  ) {
    budgetBasedState.value?.let { viewState ->
      navigationHub.navigate(
        CategoryDetailsFragmentDirections.actionToMoveMoney(
          MoveMoneyFragment.Configuration(
            MoveMoneyFragment.InitialData.MoveFromReadyToAssign(
              SelectableCategory.createFromBudget(
                viewState.budget,
                viewState.category.isDebtPaymentAccount
              ),
              overrideInitialAmount
            ),
            viewState.month,
            overrideTitleRes
          )
        )
      )
    } ?: Timber.v("Category Details state not Loaded. $noOpMessage")
  }

  /**
   * The use case decides per category which editor opens. The newer editor reads the name from the
   * loaded snapshot and throws if no snapshot has loaded. It also loads the saved target details
   * before it navigates.
   */
  private suspend fun openTargetEditingFlow() {
    if (useNewTargetEditingFlow.execute(categoryDetails.categoryId)) {
      val categoryName = budgetBasedState.value!!.category.name
      navigationHub.navigate(
        CategoryDetailsFragmentDirections.actionToTargetEditingV2(
          EditTargetFragment.Configuration(
            categoryDetails.month,
            categoryDetails.categoryId,
            categoryName,
            true,
            getSavedTargetDetails.execute(categoryDetails.categoryId),
            EditTargetExitStrategy.PerformActions
          )
        )
      )
    } else {
      // The older flow is given the whole CategoryDetails argument.
      navigationHub.navigate(CategoryDetailsFragmentDirections.actionToTargetEditingFlow(categoryDetails))
    }
  }

  private suspend fun onViewTransactionsTapped() {
    budgetBasedState.value?.let { viewState ->
      navigationHub.navigate(
        CategoryDetailsFragmentDirections.actionToCategoryTransactions(
          TransactionsListFragment.Configuration.UncategorizedTxns(
            GetTransactionsTimePeriod.SingleMonth(viewState.month),
            viewState.category.getEntityId()
          )
        )
      )
    } ?: Timber.v("Category Details state not Loaded. Cannot process tap on View Transactions button.")
  }

  /**
   * The name is trimmed before validation, so "  Rent " is saved as "Rent". Only the first
   * validation error is sent to the screen, and the budget-edited broadcast happens only on
   * success.
   */
  private suspend fun renameCategory(categoryId: String, newName: String) {
    val trimmedName = newName.trim()
    val validationErrors = setCategoryName.execute(categoryId, trimmedName)
    if (validationErrors.hasErrors) {
      _events.emit(CategoryDetailsEvent.ShowValidationError(validationErrors.first()))
    } else {
      sharedLibrary.broadcastBudgetEdited()
    }
  }

  /**
   * Trims the note before saving. The typed note is not cleared after a successful save, so a
   * later focus loss saves the same text again.
   */
  private suspend fun saveNoteIfNeeded() =
    withContext(NonCancellable) {
      val newNote = categoryNoteState.value?.trimText()
      if (newNote == null) {
        Timber.i("No new note entered; nothing to save.")
        return@withContext
      }

      val validationErrors = setCategoryNote.execute(categoryDetails.categoryId, newNote)
      if (validationErrors.hasErrors) {
        // Clearing the note makes viewState fall back to the note it builds from the loaded data.
        Timber.e("Clearing user-entered note due to an error ${validationErrors.firstOrNull()}")
        categoryNoteState.value = null
      } else {
        Timber.i("Saved note \"${escapeNewlines(newNote)}\".")
      }
    }

  /**
   * Keeps only the month abbreviation, so the same month in two different years formats the same.
   */
  private fun formatMonth(month: YearMonth) = month.month.monthAbbreviation()

  /**
   * Saves the opposite of the pin state the caller reported and returns it. The value is computed
   * from wasPinned, not from stored data, and NonCancellable lets the write finish if the scope
   * ends.
   */
  private suspend fun togglePinned(categoryId: String, wasPinned: Boolean) =
    withContext(NonCancellable) {
      val newValue = !wasPinned
      setCategoryPinned.execute(categoryId, newValue)
      newValue
    }

  /**
   * Maps each payment state one-to-one to its analytics status, because the exhaustive when has no
   * else branch. The event also records whether the underfunding is in several parts.
   */
  private fun trackPaymentAnalytics(analyticsData: CategoryDetailsState.BudgetCategoryState.AnalyticsData) {
    val creditStatus = when (analyticsData.paymentState) {
      PaymentState.CreditOverspending -> DisplayOption.CreditStatus.CreditOverspending
      PaymentState.FullyOrOverFunded -> DisplayOption.CreditStatus.FullyOrOverFunded
      PaymentState.FullyPaid -> DisplayOption.CreditStatus.FullyPaid
      PaymentState.UncategorizedTransactions -> DisplayOption.CreditStatus.UncategorizedTransactions
      PaymentState.Underfunded -> DisplayOption.CreditStatus.Underfunded
      PaymentState.UnfundedPaymentMade -> DisplayOption.CreditStatus.UnfundedPaymentMade
    }
    analytics.logEvent2(
      AnalyticsEvent.ViewedCreditCardPaymentInspector(
        creditStatus,
        DisplayOption.BooleanFlag.fromBoolean(analyticsData.isMultiPartUnderfunded)
      )
    )
  }
}

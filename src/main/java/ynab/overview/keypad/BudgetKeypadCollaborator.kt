/*
 * Connects the budget tab's keypad to the category amount editor. The current edit target becomes
 * a KeypadState stream, which re-emits on every edit notification and pushes each state into the
 * editor. Keypad actions run on the shared library's JS dispatcher: key presses go to the editor,
 * and view-state interactions reach the editor's view-state model and then navigation or selection
 * side effects. Saves that succeed trigger a recalculation and refresh, while save or cancel
 * failures are published through a channel observed as validationErrors.
 */
package ynab.overview.keypad

import app.analytics.AnalyticsTracker
import app.analytics2.AnalyticsEvent
import app.keypad.KeypadKey
import app.navigation.NavigationManager
import app.tracing.AsyncTracer
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.withContext
import timber.log.Timber
import ynab.app.category.TypedCategory
import ynab.app.categorydetails.CategoryDetails
import ynab.app.edit.RunCalcsAndRefreshUseCase
import ynab.app.edit.SelectableCategory
import ynab.app.movemoney.MoveMoneyFragment
import ynab.app.usecases.UseNewTargetEditingFlowUseCase
import ynab.overview.tabs.budget.BudgetTab
import ynab.overview.tabs.budget.BudgetTabActions
import ynab.overview.tabs.budget.BudgetTabEditNotifier
import ynab.overview.tabs.budget.BudgetTabEditorStateRepo
import ynab.overview.tabs.budget.BudgetTabEvent
import ynab.overview.tabs.budget.EditTarget
import ynab.overview.tabs.budget.InlineEditRepo
import ynab.overview.tabs.budget.Selection
import ynab.overview.tabs.budget.edit.CategoryAmountEditor
import ynab.overview.tabs.budget.edit.ValidationResult
import ynab.overview.tabs.budget.targets.editing.TargetDetails
import ynab.overview.tabs.budget.targets.editing.edittarget.EditTargetExitStrategy
import ynab.overview.tabs.budget.targets.editing.edittarget.EditTargetFragment
import ynab.shared_library_ui.UiAction
import ynab.shared_library_ui.handleGenericAction
import ynab.sharedlibrary.v8.V8SharedLibrary
import ynab.sharedlibrary.v8.ValidationError
import ynab.sharedlibrary.v8.ViewStateModel
import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor

/**
 * The editor-state repository is only read while building keypadStates, so it is not kept as a
 * property.
 */
class BudgetKeypadCollaborator constructor(
  private val analytics: AnalyticsTracker,
  private val budgetTab: BudgetTab,
  budgetTabEditorStateRepo: BudgetTabEditorStateRepo,
  private val categoryAmountEditor: CategoryAmountEditor,
  private val editNotifier: BudgetTabEditNotifier,
  private val inlineEdits: InlineEditRepo,
  private val inputEvents: MutableSharedFlow<Unit>,
  private val navigationHub: NavigationManager,
  private val runCalcsAndRefresh: RunCalcsAndRefreshUseCase,
  private val sharedLibrary: V8SharedLibrary,
  private val tracer: AsyncTracer,
  private val useNewTargetEditingFlow: UseNewTargetEditingFlowUseCase,
) : KeypadProcessor {

  /**
   * The edits flow takes part in combine only as a trigger, so each notification re-emits the
   * latest state even when the target is unchanged. Nothing is emitted until both flows have
   * produced a value. The onEach side effect runs once per collected emission for each collector.
   */
  @Suppress("RedundantUnitExpression")
  private val keypadStates = combine(
    budgetTabEditorStateRepo.state.map {
      // A DefaultModeEdit maps to BudgetEditing and an EditModeGoal to GoalEditing, and no target
      // maps to None. The two constructors take month and editor in a different order.
      when (it) {
        is EditTarget.DefaultModeEdit -> {
          KeypadState.BudgetEditing(it.month, it.categoryId, it.wrappedEditor, it.isDebtCategory)
        }
        is EditTarget.EditModeGoal -> {
          KeypadState.GoalEditing(it.wrappedEditor, it.month, it.categoryId, it.isDebtCategory)
        }
        null -> KeypadState.None
      }
    },
    editNotifier.edits
  ) { state, _ -> state }.onEach { keypadState -> categoryAmountEditor.edit(keypadState) }

  /**
   * This is a rendezvous channel, so trySend delivers an error only if a collector is already
   * waiting; otherwise the error is dropped.
   */
  private val validationErrorChannel = Channel<ValidationError>()

  override val states: Flow<KeypadState>
    get() = keypadStates

  /**
   * Because it uses receiveAsFlow, each error goes to just one of several collectors.
   */
  override val validationErrors = validationErrorChannel.receiveAsFlow()

  /**
   * The incoming state is returned unchanged; state changes reach observers through states
   * instead.
   */
  override suspend fun process(action: KeypadAction, state: KeypadState): KeypadState {
    withContext(sharedLibrary.jsDispatcher) {
      when (action) {
        is KeypadAction.KeyPress -> {
          handleKeyPressAction(action.event)
        }
        is KeypadAction.ViewStateInteraction -> {
          // Only GoalEditing and BudgetEditing hold an editor, so an interaction in None or
          // BulkAssignEditing is ignored.
          val targetViewStateModel = when (state) {
            is KeypadState.GoalEditing -> {
              state.goalEditor.getViewStateModelForIdentifier(action.viewStateAction.identifier)
            }
            is KeypadState.BudgetEditing -> {
              state.budgetEditor.getViewStateModelForIdentifier(action.viewStateAction.identifier)
            }
            else -> null
          }
          targetViewStateModel?.let { viewStateModel ->
            handleViewStateAction(
              state,
              action.viewStateAction,
              viewStateModel,
            )
          }
        }
      }
    }
    return state
  }

  /**
   * Returns whether the caller may go on. That is true after a successful save and refresh, or
   * when nothing was saved. It is false when validation failed and the error has been published.
   */
  private suspend fun commitEdits(trigger: BudgetTabEvent): Boolean {
    val editsSaved = commitEditsImplementation(trigger).let {
      when (it) {
        ValidationResult.Success -> {
          Timber.v("Successfully saved category amount edit.")
          runCalcsAndRefresh.execute(true)
          true
        }
        is ValidationResult.Failure -> {
          Timber.v("Failed to save category amount edit.")
          Timber.v("Presenting validation error.")
          validationErrorChannel.trySend(it.error)
          false
        }
        null -> {
          Timber.w("No amount edit was saved")
          true
        }
      }
    }
    return editsSaved
  }

  private suspend fun commitEditsImplementation(trigger: BudgetTabEvent): ValidationResult? {
    // The lambda ignores both arguments and always saves through the category amount editor.
    return inlineEdits.commitEdits(trigger) { _, _ -> categoryAmountEditor.save() }
  }

  private suspend fun getSelectableCategory(state: KeypadState.BudgetEditing): SelectableCategory {
    // Reading the editor's balance happens on the JS dispatcher, like other editor access.
    return withContext(sharedLibrary.jsDispatcher) {
      SelectableCategory(
        entityId = state.categoryId,
        mscbId = null,
        name = state.getCategoryName(),
        balance = state.budgetEditor.getBalance(),
        isDebt = state.isDebtCategory,
      )
    }
  }

  private suspend fun handleKeyPressAction(event: KeypadKey) {
    // Special keys announce user input before the editor sees the key.
    if (KeypadEventFilter.isSpecialKey(event)) {
      inputEvents.emit(Unit)
    }
    // Every key, Cancel and Done included, goes to the editor first. The handled flag is only
    // checked for other keys.
    val eventHandled = categoryAmountEditor.handleEvent(event)
    when (event) {
      KeypadKey.Cancel -> {
        Timber.v("Attempting to cancel category amount edit.")
        val errors = categoryAmountEditor.cancel()
        // A null result or one without errors counts as a successful cancel, and only the first
        // error is shown.
        if (errors?.hasErrors == true) {
          Timber.v("Failed to cancel category amount edit.")
          Timber.v("Presenting validation error.")
          validationErrorChannel.trySend(errors.first())
        } else {
          Timber.v("Successfully cancelled category amount edit.")
          Timber.v("Clearing selected category.")
          budgetTab.setSelection(Selection.None)
        }
      }
      KeypadKey.Done -> {
        // Tracing starts before the commit, so the timing includes validation and the refresh.
        tracer.beginSaveAssignedAmount()
        val editSaved = commitEdits(BudgetTabEvent.KeypadDoneButtonTapped)
        // If the save fails, the category stays selected so the user can correct the amount.
        if (editSaved) {
          Timber.v("Clearing selected category.")
          budgetTab.setSelection(Selection.None)
        }
      }
      else -> {
        // The category amount editor should always try to handle key press events that reach the keypad
        if (!eventHandled) {
          Timber.w("Unhandled keypad event $event")
        }
      }
    }
  }

  private suspend fun handleViewStateAction(
    state: KeypadState,
    action: UiAction,
    targetViewStateModel: ViewStateModel,
  ) {
    // Both handlers always run, the generic one first, and an error is logged only when neither
    // claims the action.
    val genericHandled = handleGenericAction(action, targetViewStateModel)
    val slHandled = performSLSideEffects(action, state)
    if (!genericHandled && !slHandled) {
      Timber.e(
        IllegalStateException("Unhandled action/model (${action.javaClass.name}/${targetViewStateModel.javaClass.name})")
      )
    }
  }

  private suspend fun openAssignmentOptions() {
    navigationHub.navigate(BudgetTabActions.toBudgetHelp())
  }

  private suspend fun openCategoryDetails(state: KeypadState.BudgetEditing) {
    val categoryName = state.getCategoryName()
    val typedCategory =
      TypedCategory(state.categoryId, categoryName, state.isDebtCategory)
    navigationHub.navigate(
      BudgetTabActions.toCategoryDetails(
        category = typedCategory,
        month = state.month
      )
    )
  }

  private suspend fun openMoveMoney(state: KeypadState.BudgetEditing) {
    val category = getSelectableCategory(state)
    val config = MoveMoneyFragment.Configuration(
      initialData = MoveMoneyFragment.InitialData.MoveFromReadyToAssign(category),
      month = state.month,
    )
    navigationHub.navigate(BudgetTabActions.toMoveMoney(config))
  }

  /**
   * Only item selections cause side effects here. The result tells whether the descriptor was
   * handled for the current state.
   */
  private suspend fun performSLSideEffects(action: UiAction, state: KeypadState): Boolean {
    if (action !is UiAction.ItemSelected) {
      return false
    }
    return when (state) {
      KeypadState.None -> false
      is KeypadState.BulkAssignEditing -> false
      is KeypadState.GoalEditing -> when (action.actionDescriptor) {
        ViewStateModelActionDescriptor.Reload -> {
          // Through the combined flow, this re-emits the goal state and feeds it to the editor
          // again.
          editNotifier.notifyEdit()
          true
        }
        ViewStateModelActionDescriptor.ViewTargetDetails -> {
          // The flag is checked per category, choosing between the older goal screen and the
          // target-editing screen.
          val shouldUseNewTargetEditingFlow = useNewTargetEditingFlow.execute(state.categoryId)
          val direction = if (!shouldUseNewTargetEditingFlow) {
            BudgetTabActions
              .toGoalEditing(CategoryDetails(state.categoryId, state.month))
          } else {
            val categoryName = state.goalEditor.getEditorViewState().categoryName
            val targetConfig = state.goalEditor.getCurrentTargetConfiguration()
            val targetDetails = targetConfig?.let { TargetDetails.fromConfiguration(it) }
            // If the tab has no current month, this throws. existingTargetDetails is null when the
            // editor has no target configuration.
            BudgetTabActions.toTargetEditing(
              EditTargetFragment.Configuration(
                budgetMonth = budgetTab.currentMonth!!,
                categoryId = state.categoryId,
                categoryName = categoryName,
                deletionAllowed = false,
                existingTargetDetails = targetDetails,
                exitStrategy = EditTargetExitStrategy.DelegateActions("BudgetFragment.EditTargetFlowRequestKey"),
              )
            )
          }

          navigationHub.navigate(direction)
          true
        }
        ViewStateModelActionDescriptor.None -> {
          // This is claimed as handled with no effect, which keeps it out of the unhandled-action
          // log.
          true
        }
        else -> false
      }
      is KeypadState.BudgetEditing -> when (action.actionDescriptor) {
        ViewStateModelActionDescriptor.CategoryDetails -> {
          // The amount is committed before leaving. On failure the user stays put with the error
          // shown, yet the action still counts as handled.
          val allowSave = commitEdits(BudgetTabEvent.KeypadCategoryDetailsButtonTapped)
          if (allowSave) {
            openCategoryDetails(state)
            budgetTab.setSelection(Selection.None)
            analytics.logEvent2(AnalyticsEvent.ViewedCategoryDetails)
          }
          true
        }
        ViewStateModelActionDescriptor.CategoryMoveMoney -> {
          // Same order as category details: save first, navigate and clear selection only when the
          // save allowed it.
          val allowSave = commitEdits(BudgetTabEvent.KeypadMoveMoneyButtonTapped)
          if (allowSave) {
            openMoveMoney(state)
            budgetTab.setSelection(Selection.None)
          }
          true
        }
        ViewStateModelActionDescriptor.DeselectCategory -> {
          // Deselecting skips the commit; it only clears the selection and recalculates.
          budgetTab.setSelection(Selection.None)
          runCalcsAndRefresh.execute(true)
          true
        }
        ViewStateModelActionDescriptor.ViewAssignmentOptions -> {
          openAssignmentOptions()
          true
        }
        else -> false
      }
    }
  }
}

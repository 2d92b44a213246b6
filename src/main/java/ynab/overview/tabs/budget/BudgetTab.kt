/*
 * Keeps the budget tab's state in a StateFlow that moves between Loading and Loaded. A new Loaded
 * state is built whenever the active budget changes, by creating a BudgetManager for a month and
 * reading its onboarding step and view manager. Work that touches the BudgetManager or V8 runs on
 * the shared library's jsDispatcher. Budget edit events lead to reloadData, which rebuilds the
 * data, refreshes the step and then notifies editNotifier. Selection, mode and FTUE requests copy
 * the current Loaded state and are ignored while Loading.
 */
package ynab.overview.tabs.budget

import java.time.Clock
import java.time.YearMonth
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import timber.log.Timber
import ynab.app.application.BudgetSwitcher
import ynab.app.budget.ActiveBudget
import ynab.app.budget.ActiveBudgetState
import ynab.app.budget.BudgetClearedEvent
import ynab.sharedlibrary.v8.BudgetManager
import ynab.sharedlibrary.v8.FTUEStep
import ynab.sharedlibrary.v8.V8SharedLibrary

class BudgetTab(
  private val sharedLibrary: V8SharedLibrary,
  budgetSwitcher: BudgetSwitcher,
  progressBarsSetting: BudgetToggleState,
  private val editNotifier: BudgetTabEditNotifier,
  private val clock: Clock,
) {
  private val state = MutableStateFlow<BudgetTabState>(BudgetTabState.Loading)
  private val stateFlow = state.asStateFlow()

  /**
   * Null while Loading.
   */
  val currentMonth
    get() = (state.value as? BudgetTabState.Loaded)?.budgetMonth

  fun getStateFlow(): StateFlow<BudgetTabState> {
    return stateFlow
  }

  private val scope = sharedLibrary.scope

  init {
    // Every active budget emission builds a fresh state for the clock's current month, so a budget
    // switch resets month, mode and selection to their defaults; a cleared budget goes back to
    // Loading.
    budgetSwitcher.budgetStates.map { activeBudgetState ->
      val result = when (activeBudgetState) {
        is ActiveBudgetState -> getStateForMonth(YearMonth.now(clock), activeBudgetState.activeBudget)
        BudgetClearedEvent -> BudgetTabState.Loading
      }
      Timber.i("Set $result in response to $activeBudgetState")
      result
    }
      .onEach {
        state.value = it
      }
      .launchIn(scope + Dispatchers.IO)

    // Each edit event waits for reloadData to finish before the next one is handled.
    budgetSwitcher.budgetEditEvents(null).onEach {
      Timber.d("Calling reloadData in response to budget edit")
      reloadData()
    }.launchIn(scope)

    // This fires for every new Loaded state whose step is Intro, so selection or mode changes
    // during Intro enable the progress bars again, not only the first change into Intro.
    state.onEach {
      if (it is BudgetTabState.Loaded) {
        if (it.ftueStep == FTUEStep.Intro) {
          progressBarsSetting.setEnabledState(true)
        }
      }
    }.launchIn(scope)
  }

  suspend fun setBudgetMonth(month: YearMonth) {
    Timber.d("Setting budget month $month")
    // Unlike the other setters, this does not ignore Loading: it suspends until a Loaded state
    // appears. It keeps the budget but resets mode and selection.
    val budget = stateFlow.filterIsInstance<BudgetTabState.Loaded>().first().budget
    state.value = getStateForMonth(month, budget)
  }

  suspend fun reloadData() {
    Timber.d("Budget tab reloading data")
    withContext(sharedLibrary.jsDispatcher) {
      when (val currentState = state.value) {
        is BudgetTabState.Loaded -> {
          // The rebuild runs before listeners are notified, so they see rebuilt data. The data (or a
          // step closed) may have moved the onboarding on: the tab takes its step again.
          currentState.budgetManager.rebuildAll(forceReload = false)
          refreshFTUEStep()
          editNotifier.notifyEdit()
        }
        else -> Timber.i("In Loading state; ignoring request to reload data.")
      }
    }
  }

  suspend fun rebuildAllAndRefreshFTUEStep() {
    withContext(sharedLibrary.jsDispatcher) {
      when (val currentState = state.value) {
        is BudgetTabState.Loaded -> {
          currentState.budgetManager.rebuildAll(forceReload = false)
          refreshFTUEStep()
        }
        else -> Timber.i("In Loading state; ignoring request to reload data and refresh FTUE step.")
      }
    }
  }

  /** Starts the onboarding of the loaded budget again; ignored while Loading. */
  suspend fun startFtue() {
    // The reset comes before the rebuild, so the step read afterwards reflects the restarted
    // onboarding.
    withContext(sharedLibrary.jsDispatcher) {
      (state.value as? BudgetTabState.Loaded)?.budgetManager?.resetFTUE()
    }
    rebuildAllAndRefreshFTUEStep()
  }

  suspend fun refreshFTUEStep() {
    when (val currentState = state.value) {
      is BudgetTabState.Loaded -> {
        // The step is read from the manager the state held when this call started.
        val newFtueStep = getStep(currentState.budgetManager)
        state.update { latest ->
          if (latest is BudgetTabState.Loaded && latest.budgetManager === currentState.budgetManager) {
            latest.copy(ftueStep = newFtueStep)
          } else {
            latest
          }
        }
      }
      else -> Timber.i("In Loading state; ignoring request to refresh FTUE step.")
    }
  }

  fun setSelection(selection: Selection) {
    when (val currentState = state.value) {
      is BudgetTabState.Loaded ->
        state.value = currentState.copy(selection = selection)
      else -> Timber.i("In Loading state; ignoring request to set selection.")
    }
  }

  fun setMode(mode: BudgetTabMode, clearSelection: Boolean) {
    when (val currentState = state.value) {
      is BudgetTabState.Loaded ->
        state.value = currentState.copy(preferredMode = mode).let {
          // With clearSelection true, the new mode and Selection.None are set in a single state
          // update. With false, the existing selection is kept.
          if (clearSelection) it.copy(selection = Selection.None) else it
        }
      else -> Timber.i("In Loading state; ignoring request to switch to $mode mode.")
    }
  }

  private suspend fun budgetManagerForMonth(month: YearMonth): BudgetManager {
    return withContext(sharedLibrary.jsDispatcher) {
      // The month's data must exist before the manager is created. The manager is anchored to the
      // month's first day.
      sharedLibrary.ensureDataForMonthExists(month)
      val v8 = sharedLibrary.awaitInitializedV8()

      BudgetManager.createInstance(
        v8,
        month.atDay(1),
      ).also {
        Timber.d("Created $it for $month")
      }
    }
  }

  private suspend fun getStateForMonth(month: YearMonth, activeBudget: ActiveBudget): BudgetTabState.Loaded {
    val budgetManager = budgetManagerForMonth(month)
    val ftueStep = getStep(budgetManager)
    // The view manager is fetched on the JS dispatcher because getStateForMonth itself runs on IO.
    val v8 = withContext(sharedLibrary.jsDispatcher) { budgetManager.getBudgetViewManager() }
    return BudgetTabState.Loaded(
      preferredMode = BudgetTabMode.DEFAULT,
      budgetMonth = month,
      selection = Selection.None,
      budgetManager = budgetManager,
      viewManager = v8,
      ftueStep = ftueStep,
      budget = activeBudget,
    )
  }

  /**
   * Wraps the read in jsDispatcher so callers on any dispatcher can use it.
   */
  private suspend fun getStep(budgetManager: BudgetManager) = withContext(sharedLibrary.jsDispatcher) { budgetManager.getManagerViewState().ftueStep }
}

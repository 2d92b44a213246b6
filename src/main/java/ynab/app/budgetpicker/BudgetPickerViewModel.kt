/*
 * Drives the budget picker screen by exposing a StateFlow of view state and a SharedFlow of
 * one-off load results. Every list emission from the picker-items use case replaces the state with
 * AvailableBudgets, keeping any load already in progress. User actions enter through dispatch,
 * which launches viewModelScope coroutines that sync the catalog, load, reset or wipe budgets.
 * Budget loads run on the shared library's jsDispatcher and report their outcome as events. The
 * refreshing flag exists only inside AvailableBudgets, so refresh updates have no effect while any
 * other state is shown.
 */
package ynab.app.budgetpicker

import app.analytics.AnalyticsTracker
import app.analytics2.AnalyticsEvent
import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.navigation.NavigationManager
import timber.log.Timber
import ynab.app.application.BudgetSwitcher
import ynab.sharedlibrary.v8.V8SharedLibrary

class BudgetPickerViewModel(
  private val navigationHub: NavigationManager,
  private val sharedLibrary: V8SharedLibrary,
  budgetSwitcher: BudgetSwitcher,
  getBudgetPickerItems: GetBudgetPickerItemsUseCase,
  private val loadBudget: LoadBudgetUseCase,
  private val resetBudget: ResetBudgetUseCase,
  private val wipeActiveBudget: WipeActiveBudgetUseCase,
  private val analytics: AnalyticsTracker,
) : ViewModel() {

  private val mutableState: MutableStateFlow<BudgetPickerViewState> = MutableStateFlow(BudgetPickerViewState.FindingBudgets)
  /**
   * Created with no replay or buffer, so an emit with no active collector is dropped rather than
   * delivered later.
   */
  private val mutableEvents: MutableSharedFlow<BudgetLoadResult> = MutableSharedFlow()

  val state: StateFlow<BudgetPickerViewState> = mutableState.asStateFlow()
  val events: SharedFlow<BudgetLoadResult> = mutableEvents.asSharedFlow()

  init {
    viewModelScope.launch {
      // A null current budget passes null to the use case.
      val currentBudgetId: String? = budgetSwitcher.currentBudget?.versionId
      getBudgetPickerItems.execute(currentBudgetId)
        .collect { items ->
          mutableState.update { currentState ->

            val isLoading: Boolean = when (currentState) {
              is BudgetPickerViewState.LoadingBudget,
              is BudgetPickerViewState.ResettingBudget,
              -> true

              is BudgetPickerViewState.AvailableBudgets -> currentState.isLoading
              else -> false
            }

            // isRefreshing is always reset here, so a list emission also ends a pull-to-refresh
            // spinner.
            BudgetPickerViewState.AvailableBudgets(
              content = items,
              isRefreshing = false,
              isLoading = isLoading,
            )
          }
        }
    }
  }

  fun dispatch(action: BudgetPickerAction) {
    when (action) {
      BudgetPickerAction.FindBudgets -> handleFindBudgets()
      is BudgetPickerAction.OpenBudget -> handleOpenBudget(action.versionId)
      BudgetPickerAction.Refresh -> handlePullToRefresh()
      is BudgetPickerAction.ResetBudget -> handleResetBudget(action.budgetId, action.budgetName)
      is BudgetPickerAction.QueryChanged -> handleActivateBudget(action.query)
      is BudgetPickerAction.OpenFromActivity -> handleOpenFromActivity(action.activity)
      BudgetPickerAction.TappedNewBudget -> handleTappedNewBudget()
      BudgetPickerAction.WipeActiveBudget -> handleWipeActiveBudget()
    }
  }

  private fun handleFindBudgets() {
    viewModelScope.launch {
      Timber.d("Triggering initial catalog sync")
      sync()
    }
  }

  private fun handleOpenBudget(budgetVersionId: String) {
    viewModelScope.launch {
      // While this state is shown, list emissions turn it into AvailableBudgets with
      // isLoading=true.
      mutableState.value = BudgetPickerViewState.LoadingBudget

      withContext(sharedLibrary.jsDispatcher) {
        try {
          loadBudget.execute(
            budgetId = budgetVersionId,
            isCached = true,
          )

          mutableEvents.emit(BudgetLoadResult.BudgetLoadSuccess)
        } catch (exception: Throwable) {
          Timber.e(exception)
          mutableEvents.emit(BudgetLoadResult.BudgetLoadFailure)
          // Triggers a catalog sync so the list can be rebuilt after the failed open.
          dispatch(BudgetPickerAction.FindBudgets)
        }
      }
    }
  }

  private fun handlePullToRefresh() {
    viewModelScope.launch {
      val value = state.value

      // Ignores the gesture while a refresh or budget load is already running, so syncs never
      // overlap from this path.
      val skipRefresh = value is BudgetPickerViewState.AvailableBudgets &&
        (value.isRefreshing || value.isLoading)

      if (skipRefresh) return@launch

      // This only has an effect on AvailableBudgets; sync clears the flag again when it finishes.
      updateRefreshing(isRefreshing = true)
      sync()
    }
  }

  private fun handleResetBudget(budgetId: String, budgetName: String) {
    viewModelScope.launch {
      try {
        // Unlike opening, a failed reset does not trigger a catalog sync.
        mutableState.value = BudgetPickerViewState.ResettingBudget(budgetName)
        resetBudget.execute(budgetId = budgetId)
        mutableEvents.emit(BudgetLoadResult.BudgetLoadSuccess)
      } catch (exception: Throwable) {
        Timber.e(exception)
        mutableEvents.emit(BudgetLoadResult.BudgetLoadFailure)
      }
    }
  }

  private fun handleActivateBudget(budgetId: String) {
    val value = mutableState.value
    // Throws IllegalStateException in any other state, which also guards the cast in
    // activateBudget.
    check(value is BudgetPickerViewState.AvailableBudgets) {
      "Unexpected view state: $value"
    }

    activateBudget(budgetId = budgetId)
  }

  private fun handleOpenFromActivity(sourceActivity: Activity) {
    analytics.logEvent2(AnalyticsEvent.LoggedOut)
    navigationHub.attach(sourceActivity)
  }

  private fun handleTappedNewBudget() {
    viewModelScope.launch {
      mutableEvents.emit(BudgetLoadResult.CreateNewBudget)
    }
  }

  private fun handleWipeActiveBudget() {
    viewModelScope.launch {
      wipeActiveBudget.execute()
      // Starts the sync in a separate coroutine, so this one ends without waiting for it.
      handleFindBudgets()
    }
  }

  /**
   * Syncs catalog and family data unless it was synced recently, then clears the refreshing flag.
   */
  private suspend fun sync() {
    try {
      // Returns early but still clears the flag, so every path out of sync ends the refresh.
      if (sharedLibrary.syncedCatalogRecently) {
        updateRefreshing(isRefreshing = false)
        return
      }

      val catalogHadChanges = sharedLibrary.syncCatalogAndFamilyData()

      Timber.v("Catalog sync had changes? $catalogHadChanges")
    } catch (e: Throwable) {
      Timber.e(e, "Catalog sync FAILED")
    }

    // Reached after both a successful sync and a logged failure.
    updateRefreshing(isRefreshing = false)
  }

  private fun updateRefreshing(isRefreshing: Boolean) {
    mutableState.update { currentState ->
      if (currentState is BudgetPickerViewState.AvailableBudgets) {
        currentState.copy(
          isRefreshing = isRefreshing,
        )
      } else {
        currentState
      }
    }
  }

  private fun activateBudget(budgetId: String) {
    // The snapshot is taken before the load starts and reused if it fails, so the list that was on
    // screen is restored.
    val originalState: BudgetPickerViewState.AvailableBudgets = state.value as BudgetPickerViewState.AvailableBudgets

    // The new value is built from the snapshot and ignores currentState.
    mutableState.update { currentState: BudgetPickerViewState ->
      // Keep the existing state, just flip isLoading on
      originalState.copy(
        isLoading = true,
      )
    }

    viewModelScope.launch {
      withContext(sharedLibrary.jsDispatcher) {
        try {
          loadBudget.execute(
            budgetId = budgetId,
            isCached = true,
          )

          mutableEvents.emit(BudgetLoadResult.BudgetLoadSuccess)
        } catch (exception: Throwable) {
          Timber.e(exception)

          // Turns the loading indicator off while keeping the same budget list, so the user can
          // retry.
          mutableState.update {
            // Set the state to the original budgets that we're showing because this call failed.
            originalState.copy(isLoading = false)
          }

          mutableEvents.emit(BudgetLoadResult.BudgetLoadFailure)
        }
      }
    }
  }
}

package ynab.overview.tabs.budget

import androidx.lifecycle.viewModelScope
import app.category.CategoryAction
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import reorder.BudgetReorderHelper
import timber.log.Timber
import ynab.app.budget.BudgetContext
import ynab.app.contact.HelpService
import ynab.app.dev.DeveloperOptions
import ynab.overview.tabs.budget.currencysettings.GetCurrencySettingsUseCase
import ynab.shared_library_ui.BaseViewModel
import ynab.time.MonthRange

class BudgetViewModel : BaseViewModel<BudgetTabState2>() {
    private lateinit var monthRange: MonthRange
    private lateinit var budgetId: String
    private lateinit var budgetTab: BudgetTab
    private lateinit var editNotifier: BudgetTabEditNotifier
    private lateinit var budgetStore: BudgetContext
    private lateinit var developerOptions: DeveloperOptions
    private lateinit var progressBarsSetting: BudgetToggleState
    private lateinit var getCurrencySettingsUseCase: GetCurrencySettingsUseCase
    private lateinit var helpService: HelpService
    private lateinit var budgetSettings: BudgetSectionCollapser
    private lateinit var budgetReorderHelper: BudgetReorderHelper
    private lateinit var eventChannel: kotlinx.coroutines.channels.a_2<BudgetAction>
    private lateinit var lazyValue: n6.i_2

    // Handles the action off the main thread on the view model's dispatcher.
    override fun handle(action: CategoryAction) {
        viewModelScope.launch {
            withContext(getDispatcher()) {
                processAction(action)
            }
        }
    }

    fun moveAbove(draggedIdentifier: String, targetIdentifier: String) {
        // runBlocking holds the calling thread until the reorder and the edit notification finish,
        // so the new order is in place when this returns.
        runBlocking {
            // Any state other than Loaded, including null, makes the move a no-op. It is logged as
            // a warning rather than thrown, so a drag that ends before the budget loads is dropped
            // instead of crashing.
            val loadedState = getModelTabState() as? BudgetTabState.Loaded
            if (loadedState == null) {
                Timber.w(
                    IllegalStateException(
                        "Budget tab state not Loaded. " +
                            "Cannot call moveAbove."
                    )
                )
            } else {
                getReorderWrapper().moveAbove(
                    draggedIdentifier,
                    targetIdentifier,
                    loadedState.budgetManager
                )
                // Notify only after the reorder is applied, so listeners read the updated order.
                getEditNotifier().notifyEdit()
            }
        }
    }

    fun moveBelow(draggedIdentifier: String, targetIdentifier: String) {
        runBlocking {
            // Same rule as moveAbove: the move is skipped and only a warning is logged unless the
            // state is Loaded.
            val loadedState = getModelTabState() as? BudgetTabState.Loaded
            if (loadedState == null) {
                Timber.w(
                    IllegalStateException(
                        "Budget tab state not Loaded. " +
                            "Cannot call moveBelow."
                    )
                )
            } else {
                getReorderWrapper().moveBelow(
                    draggedIdentifier,
                    targetIdentifier,
                    loadedState.budgetManager
                )
                getEditNotifier().notifyEdit()
            }
        }
    }

    companion object
}

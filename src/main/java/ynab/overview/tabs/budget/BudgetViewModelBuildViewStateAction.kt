/*
 * Adapts BudgetViewModel.createBudgetViewState to a nine-argument suspend function type, so it can
 * be passed wherever such a function value is expected. Each call forwards its arguments, apart
 * from the leading Unit, to the model. The loaded state comes from the tabState captured at
 * construction, not from the call's arguments.
 */
package ynab.overview.tabs.budget

import app.category.CategoryMenuViewState
import ynab.app.navigation.YnabMonthPickerViewState
import ynab.app.settings.DisplayOptionsDialogViewState
import ynab.focusedviews.FocusedView
import ynab.sharedlibrary.v8.AlertViewState

/**
 * Every call uses the same tabState reference given to the constructor, so the state it builds
 * from is fixed per instance.
 */
internal class BudgetViewModelBuildViewStateAction(
    private val model: BudgetViewModel,
    private val tabState: BudgetTabState,
) : suspend (
    Unit,
    MutableList<FocusedView>,
    Boolean,
    DisplayOptionsDialogViewState?,
    Boolean,
    Set<String>,
    AlertViewState?,
    YnabMonthPickerViewState?,
    CategoryMenuViewState?,
) -> BudgetTabState2 {
    /**
     * The unit argument only fills the first slot of the function type and is never read.
     */
    override suspend operator fun invoke(
        unit: Unit,
        budgetViews: MutableList<FocusedView>,
        flag: Boolean,
        displayOptions: DisplayOptionsDialogViewState?,
        otherFlag: Boolean,
        keys: Set<String>,
        alert: AlertViewState?,
        monthPicker: YnabMonthPickerViewState?,
        categoryMenu: CategoryMenuViewState?,
    ): BudgetTabState2 {
        // The arguments are reordered: budgetViews moves from second to sixth. tabState must be a
        // Loaded state, or the cast throws ClassCastException.
        return model.createBudgetViewState(
            tabState as BudgetTabState.Loaded,
            flag,
            displayOptions,
            otherFlag,
            keys,
            budgetViews,
            alert,
            monthPicker,
            categoryMenu,
        )
    }
}

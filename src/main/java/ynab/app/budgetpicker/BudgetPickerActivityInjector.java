/*
 * Contract that a component implements to fill the budget picker activity's injected members.
 */
package ynab.app.budgetpicker;

public interface BudgetPickerActivityInjector {

    void inject(ynab.app.budgetpicker.BudgetPickerActivity budgetPickerActivity);
}

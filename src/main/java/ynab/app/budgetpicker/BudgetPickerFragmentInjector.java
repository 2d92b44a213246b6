/*
 * Contract that a component implements to fill a budget picker fragment's injected members.
 */
package ynab.app.budgetpicker;

public interface BudgetPickerFragmentInjector {

    void inject(ynab.app.budgetpicker.BudgetPickerFragment budgetPickerFragment);
}

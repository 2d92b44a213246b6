package ynab.app.budgetsettings;

/**
 * q() of the Hilt base fragment is cast to this interface to inject the fragment.
 */
public interface BudgetSettingsFragmentInjector {
    void inject(BudgetSettingsFragment budgetSettingsFragment);
}

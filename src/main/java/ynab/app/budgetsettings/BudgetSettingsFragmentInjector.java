package ynab.app.budgetsettings;

/**
 * generatedComponent() of the Hilt base fragment is cast to this interface to inject the fragment.
 */
public interface BudgetSettingsFragmentInjector {
    void inject(BudgetSettingsFragment budgetSettingsFragment);
}

package ynab.app.accountsummary;

/**
 * Hilt_AccountSummaryFragment casts the result of generatedComponent() to this type before
 * injecting.
 */
public interface AccountSummaryFragmentInjector {
    void inject(AccountSummaryFragment activity);
}

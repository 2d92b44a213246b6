package ynab.app.accountsummary;

/**
 * Hilt_AccountSummaryFragment casts the result of q() to this type before injecting.
 */
public interface AccountSummaryFragmentInjector {
    void inject(AccountSummaryFragment activity);
}

package ynab.app;

/**
 * Entry point through which the fragment component injects SelectedTransactionsSheet.
 */
public interface ApplicationFragmentInjector {
    void inject(SelectedTransactionsSheet selectedTransactionsSheet);
}

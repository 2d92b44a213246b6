package ynab.app.reconciliation;

/**
 * Injects the reconciliation activities.
 */
public interface ReconciliationActivityInjector {
    void injectBalanceInputActivity(BalanceInputActivity activity);
}

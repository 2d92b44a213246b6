package ynab.app.reconciliation;

/**
 * Injects the reconciliation dialogs.
 */
public interface ReconciliationFragmentInjector {
    void inject(MessageConfirmDialogFragment fragment);
}

package ynab.billing.ui;

/**
 * inject() casts the generated component to this type; any other component throws
 * ClassCastException.
 */
public interface BillingActivityInjector {
    /**
     * Injects the activity.
     */
    void inject(BillingActivity activity);
}

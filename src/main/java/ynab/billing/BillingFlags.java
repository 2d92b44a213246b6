/*
 * Reports the billing feature as on: isEnabled returns true unconditionally.
 */
package ynab.billing;

public final class BillingFlags {

    public static boolean isEnabled() {
        return true;
    }
}

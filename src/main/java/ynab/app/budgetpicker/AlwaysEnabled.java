/*
 * Constant flag with no state: isEnabled returns true unconditionally.
 */
package ynab.app.budgetpicker;

public final class AlwaysEnabled {

    public static boolean isEnabled() {
        return true;
    }
}

/*
 * Reports a fixed feature state: isEnabled always returns true.
 */
package ynab.app.budgetsettings;

public final class BudgetSettingsFlags {
    public static boolean isEnabled() {
        return true;
    }
}

/*
 * Reports a flag that is on in every case: isEnabled always returns true.
 */
package ynab.overview.tabs.budget.hiddencategories;

public final class AlwaysEnabledFlag {

    public static boolean isEnabled() {
        return true;
    }
}

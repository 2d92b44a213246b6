/*
 * isEnabled() returns true on every call; there is no state.
 */
package ynab.developer_options.menu;

public final class DevOptionsFeatureFlag {
    public static boolean isEnabled() {
        return true;
    }
}

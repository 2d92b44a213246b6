/*
 * Static helper that writes the given NavigationManager into the fragment's navigationHub field,
 * replacing any earlier value.
 */
package ynab.developer_options.menu;

import app.navigation.NavigationManager;

public final class DevOptionsMenuFragmentMembers {
    public static void injectDependency(DevOptionsMenuFragment devOptionsMenuFragment, NavigationManager navigationManager) {
        devOptionsMenuFragment.navigationHub = navigationManager;
    }
}

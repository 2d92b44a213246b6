/*
 * Feature switch whose isEnabled() returns true unconditionally, reading no configuration.
 */
package ynab.overview.tabs.budget.bottomsheets;

public final class AutoAssignBottomSheetFeatureFlags {
  public static boolean isEnabled() {
    return true;
  }
}

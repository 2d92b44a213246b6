/*
 * Feature switch whose isEnabled() returns true unconditionally, reading no configuration.
 */
package ynab.overview.tabs.budget.bulkassign.bottomsheet;

public final class BulkAssignBottomSheetFeatureFlags {
  public static boolean isEnabled() {
    return true;
  }
}

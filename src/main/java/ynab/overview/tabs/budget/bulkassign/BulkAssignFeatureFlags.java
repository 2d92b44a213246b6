/*
 * Feature switch whose isEnabled() returns true unconditionally, reading no configuration.
 */
package ynab.overview.tabs.budget.bulkassign;

public final class BulkAssignFeatureFlags {
  public static boolean isEnabled() {
    return true;
  }
}

/*
 * Reports spending breakdown filtering as on: isEnabled always returns true.
 */
package ynab.overview.tabs.reflect.features.spendingbreakdownfiltering;

public final class SpendingBreakdownFilteringFeatureFlags {
  public static boolean isEnabled() {
    return true;
  }
}

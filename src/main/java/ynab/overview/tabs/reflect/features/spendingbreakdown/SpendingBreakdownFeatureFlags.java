/*
 * Reports the spending breakdown feature as on: isEnabled always returns true.
 */
package ynab.overview.tabs.reflect.features.spendingbreakdown;

public final class SpendingBreakdownFeatureFlags {
  public static boolean isEnabled() {
    return true;
  }
}

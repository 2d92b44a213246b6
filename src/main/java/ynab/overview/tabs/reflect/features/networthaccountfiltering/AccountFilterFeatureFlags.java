/*
 * Reports the net worth account filtering feature as on: isEnabled always returns true.
 */
package ynab.overview.tabs.reflect.features.networthaccountfiltering;

public final class AccountFilterFeatureFlags {
  public static boolean isEnabled() {
    return true;
  }
}

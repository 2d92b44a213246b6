/*
 * Feature switch whose isEnabled() returns true unconditionally, reading no configuration.
 */
package ynab.overview.tabs.budget.currencysettings;

public final class CurrencySettingsFeatureFlags {
  public static boolean isEnabled() {
    return true;
  }
}

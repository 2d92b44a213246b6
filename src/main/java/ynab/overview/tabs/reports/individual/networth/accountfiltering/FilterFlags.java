/*
 * Offers one static check, isEnabled, which returns true on every call.
 */
package ynab.overview.tabs.reports.individual.networth.accountfiltering;

public final class FilterFlags {
  public static boolean isEnabled() {
    return true;
  }
}

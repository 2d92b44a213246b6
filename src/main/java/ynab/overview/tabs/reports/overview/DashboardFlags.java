/*
 * Offers one static check, isEnabled, which returns true on every call.
 */
package ynab.overview.tabs.reports.overview;

public final class DashboardFlags {

  public static boolean isEnabled() {
    return true;
  }
}

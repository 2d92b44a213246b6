/*
 * Holds a single check with a fixed answer: isEnabled always returns true.
 */
package ynab.overview.tabs.budget;

public final class AlwaysEnabledCheck {
  public static boolean isEnabled() {
    return true;
  }
}

/*
 * Feature switch whose isEnabled() returns true unconditionally, reading no configuration.
 */
package ynab.overview.tabs.budget.goals;

public final class GoalsFeatureFlags {
  public static boolean isEnabled() {
    return true;
  }
}

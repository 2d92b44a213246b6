/*
 * Reports manage views as enabled; isEnabled always returns true.
 */
package ynab.focusedviews.manageviews;

public final class ManageViewsFeatureFlags {
  public static boolean isEnabled() {
    return true;
  }
}

/*
 * isEnabled returns true unconditionally, so callers always see the closed-accounts feature as on.
 */
package ynab.app.closedaccounts;

public final class ClosedAccountsFeatureEnabled {
  public static boolean isEnabled() {
    return true;
  }
}

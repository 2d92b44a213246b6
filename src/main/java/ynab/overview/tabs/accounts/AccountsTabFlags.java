/*
 * Flag check whose isEnabled returns a constant true.
 */
package ynab.overview.tabs.accounts;

public final class AccountsTabFlags {

  public static boolean isEnabled() {
    return true;
  }
}

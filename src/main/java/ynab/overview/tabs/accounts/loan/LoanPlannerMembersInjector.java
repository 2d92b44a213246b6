/*
 * Writes the given NavigationManager straight into LoanPlannerFragment's navigationHub field,
 * without checks.
 */
package ynab.overview.tabs.accounts.loan;

import app.navigation.NavigationManager;

public final class LoanPlannerMembersInjector {
  public static void injectNavigationHub(LoanPlannerFragment instance,
      NavigationManager navigationHub) {
    instance.navigationHub = navigationHub;
  }
}

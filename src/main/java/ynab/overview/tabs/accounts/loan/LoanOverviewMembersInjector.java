/*
 * Static setters that put injected objects straight into LoanOverviewFragment's fields. Each is a
 * plain assignment with no checks, so passing null clears the field.
 */
package ynab.overview.tabs.accounts.loan;

import app.navigation.NavigationManager;

public final class LoanOverviewMembersInjector {
  public static void injectViewModelFactory(LoanOverviewFragment instance,
      LoanOverviewViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectHelper(LoanOverviewFragment instance, NavigationManager helper) {
    instance.helper = helper;
  }
}

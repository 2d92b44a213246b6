/*
 * Writes the given view-model factory straight into the fragment's field, with no checks.
 */
package ynab.overview.tabs.accounts.loan;

public final class LoanAccountDetailsMembersInjector {
  public static void injectViewModelFactory(LoanAccountDetailsFragment instance,
      LoanAccountDetailsViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

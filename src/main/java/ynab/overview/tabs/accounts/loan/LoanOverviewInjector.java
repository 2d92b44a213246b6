package ynab.overview.tabs.accounts.loan;

public interface LoanOverviewInjector {
  /**
   * The fragment base casts q() to this type. A mismatch throws ClassCastException on attach.
   */
  void injectLoanOverviewFragment(LoanOverviewFragment loanOverviewFragment);
}

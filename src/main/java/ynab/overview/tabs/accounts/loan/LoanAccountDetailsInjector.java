package ynab.overview.tabs.accounts.loan;

public interface LoanAccountDetailsInjector {
  /**
   * The fragment base casts generatedComponent() to this type. A mismatch throws ClassCastException on attach.
   */
  void injectLoanAccountDetailsFragment(LoanAccountDetailsFragment loanAccountDetailsFragment);
}

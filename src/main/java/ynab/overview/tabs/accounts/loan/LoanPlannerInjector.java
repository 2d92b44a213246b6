package ynab.overview.tabs.accounts.loan;

public interface LoanPlannerInjector {
  /**
   * The fragment base casts generatedComponent() to this type. A mismatch throws ClassCastException on attach.
   */
  void injectLoanPlannerFragment(LoanPlannerFragment loanPlannerFragment);
}

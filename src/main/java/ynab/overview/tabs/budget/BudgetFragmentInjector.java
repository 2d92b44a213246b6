package ynab.overview.tabs.budget;

public interface BudgetFragmentInjector {
  /**
   * The fragment base casts generatedComponent() to this type. A mismatch throws ClassCastException
   * on attach.
   */
  void injectBudgetFragment(BudgetFragment budgetFragment);
}

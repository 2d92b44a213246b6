/*
 * Static setters assign a BudgetSwitcher and a CategoryNameResolver directly to
 * SplitDetailFragment's budgetSwitcher and categoryPrettifier fields, without checks.
 */
package ynab.app.edit;

import ynab.app.application.BudgetSwitcher;
import ynab.app.category.CategoryNameResolver;

public final class SplitDetailFieldInjector {
  public static void injectBudgetSwitcher(SplitDetailFragment fragment,
      BudgetSwitcher budgetSwitcher) {
    fragment.budgetSwitcher = budgetSwitcher;
  }

  public static void injectCategory(SplitDetailFragment fragment,
      CategoryNameResolver categoryPrettifier) {
    fragment.categoryPrettifier = categoryPrettifier;
  }
}

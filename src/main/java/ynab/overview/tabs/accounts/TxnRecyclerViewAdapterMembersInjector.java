/*
 * Static setters that copy a BudgetContext and a CategoryNameResolver into TxnRecyclerViewAdapter
 * fields.
 */
package ynab.overview.tabs.accounts;

import ynab.app.budget.BudgetContext;
import ynab.app.category.CategoryNameResolver;

public final class TxnRecyclerViewAdapterMembersInjector {
  public static void injectBudgetRepository(TxnRecyclerViewAdapter instance,
      BudgetContext budgetContext) {
    instance.budgetContext = budgetContext;
  }

  /**
   * The CategoryNameResolver parameter is stored in the field categoryPrettifier.
   */
  public static void injectCategoryRepository(TxnRecyclerViewAdapter instance,
      CategoryNameResolver categoryPrettifier) {
    instance.categoryPrettifier = categoryPrettifier;
  }
}

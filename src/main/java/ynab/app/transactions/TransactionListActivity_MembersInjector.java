package ynab.app.transactions;

import kotlin.jvm.functions.Function0;

import app.currency.CurrencyFormatter;
import ynab.app.budget.BudgetContext;
import ynab.app.category.CategoryNameResolver;

/**
 * Every method writes a package-visible field of a TransactionListAdapter, storing the given value
 * unchanged.
 */
public final class TransactionListActivity_MembersInjector {
  /**
   * A formatter source is stored rather than a formatter, so callers obtain the formatter by invoking it.
   */
  public static void injectAmountFormatter(TransactionListAdapter instance,
      Function0<CurrencyFormatter> amountFormatterFactory) {
    instance.amountFormatter = amountFormatterFactory;
  }

  public static void injectBudgetContext(TransactionListAdapter instance,
      BudgetContext budgetContext) {
    instance.budgetContext = budgetContext;
  }

  public static void injectCategoryPrettifier(TransactionListAdapter instance,
      CategoryNameResolver categoryPrettifier) {
    instance.categoryPrettifier = categoryPrettifier;
  }
}

/*
 * Writes injected values straight into TxnSplitFragment: injectFactory sets amountFormatter, and
 * injectCategory stores a CategoryNameResolver in categoryPrettifier, each a plain field
 * assignment.
 */
package ynab.app.edit;

import app.currency.CurrencyFormatter;

import ynab.app.category.CategoryNameResolver;

public final class TxnSplitFieldInjector {
  /**
   * The fragment gets the Function0 wrapper, not a CurrencyFormatter instance.
   */
  public static void injectFactory(TxnSplitFragment fragment,
      kotlin.jvm.functions.Function0<CurrencyFormatter> factory) {
    fragment.amountFormatter = factory;
  }

  public static void injectCategory(TxnSplitFragment fragment,
      CategoryNameResolver categoryPrettifier) {
    fragment.categoryPrettifier = categoryPrettifier;
  }
}

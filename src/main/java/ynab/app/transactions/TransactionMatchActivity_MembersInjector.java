/*
 * Static setters that each copy one value into a TransactionMatchActivity field.
 * injectViewModelFactory fills amountFormatter, injectCategoryRepository fills categoryPrettifier,
 * and injectSessionStore fills viewModelFactory.
 */
package ynab.app.transactions;

import kotlin.jvm.functions.Function0;

import app.currency.CurrencyFormatter;
import ynab.app.category.CategoryNameResolver;

public final class TransactionMatchActivity_MembersInjector {
  /**
   * The stored value is a function that produces a formatter, not the formatter itself.
   */
  public static void injectViewModelFactory(TransactionMatchActivity instance,
      Function0<CurrencyFormatter> amountFormatterProvider) {
    instance.amountFormatter = amountFormatterProvider;
  }

  public static void injectCategoryRepository(TransactionMatchActivity instance,
      CategoryNameResolver categoryPrettifier) {
    instance.categoryPrettifier = categoryPrettifier;
  }

  public static void injectSessionStore(TransactionMatchActivity instance,
      TransactionMatchViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

package ynab.app.closedaccounts;

import app.currency.CurrencyFormatter;

public final class ClosedAccountsFragmentFieldInjector {
  /**
   * Stores the Function0 wrapper itself, not a CurrencyFormatter instance.
   */
  public static void injectFactory(ClosedAccountsFragment fragment, kotlin.jvm.functions.Function0<CurrencyFormatter> factory) {
    fragment.amountFormatter = factory;
  }
}

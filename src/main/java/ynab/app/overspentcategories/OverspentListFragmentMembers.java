package ynab.app.overspentcategories;

import app.currency.CurrencyFormatter;
import kotlin.jvm.functions.Function0;

/**
 * Writes the overspent list fragment's injected fields directly.
 */
public final class OverspentListFragmentMembers {
  public static void injectAmountFormatter(OverspentListFragment instance,
      Function0<CurrencyFormatter> amountFormatter) {
    instance.amountFormatter = amountFormatter;
  }

  public static void injectViewModelFactory(OverspentListFragment instance,
      OverspentViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}

/*
 * Stores the given Function0 supplier of CurrencyFormatter in the widget's amountFormatter field,
 * replacing any earlier value.
 */
package ynab.overview.tabs.reports.individual.networth.ui;

import kotlin.jvm.functions.Function0;
import app.currency.CurrencyFormatter;

public final class NetWorthWidgetFieldInjector {
  public static void injectProvider(NetWorthWidget instance, Function0<CurrencyFormatter> provider) {
    instance.amountFormatter = provider;
  }
}

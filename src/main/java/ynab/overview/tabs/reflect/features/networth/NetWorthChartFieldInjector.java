/*
 * Stores a Kotlin Function0 that supplies a CurrencyFormatter in the chart's amountFormatter
 * field, keeping the supplier itself.
 */
package ynab.overview.tabs.reflect.features.networth;

import app.currency.CurrencyFormatter;

public final class NetWorthChartFieldInjector {
  public static void injectField(NetWorthChart instance,
      kotlin.jvm.functions.Function0<CurrencyFormatter> amountFormatter) {
    instance.amountFormatter = amountFormatter;
  }
}

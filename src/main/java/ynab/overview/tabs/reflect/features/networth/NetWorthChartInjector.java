package ynab.overview.tabs.reflect.features.networth;

/**
 * Declares the one method the Hilt component uses to inject NetWorthChart.
 */
public interface NetWorthChartInjector {
  void inject(NetWorthChart netWorthChart);
}

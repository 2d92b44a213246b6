/*
 * Declares the one method the Hilt component uses to inject AgeOfMoneyChart.
 */
package ynab.overview.tabs.reflect.features.ageofmoney;

public interface AgeOfMoneyChartInjector {
  void inject(AgeOfMoneyChart ageOfMoneyChart);
}

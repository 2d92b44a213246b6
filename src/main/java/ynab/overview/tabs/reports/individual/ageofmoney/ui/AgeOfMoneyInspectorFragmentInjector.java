/*
 * Injection entry point the base fragment calls on its Hilt component.
 */
package ynab.overview.tabs.reports.individual.ageofmoney.ui;

public interface AgeOfMoneyInspectorFragmentInjector {
  void inject(AgeOfMoneyInspectorFragment ageOfMoneyInspectorFragment);
}

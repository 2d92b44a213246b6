/*
 * Injection entry point the base fragment calls on its Hilt component.
 */
package ynab.overview.tabs.reflect.features.spendingbreakdown;

public interface SpendingBreakdownDetailsFragmentInjector {
  void inject(SpendingBreakdownDetailsFragment spendingBreakdownDetailsFragment);
}

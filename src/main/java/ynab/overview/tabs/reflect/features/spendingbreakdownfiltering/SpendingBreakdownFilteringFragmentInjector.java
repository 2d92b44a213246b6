/*
 * Injection entry point the base fragment calls on its Hilt component.
 */
package ynab.overview.tabs.reflect.features.spendingbreakdownfiltering;

public interface SpendingBreakdownFilteringFragmentInjector {
  void inject(SpendingBreakdownFilteringFragment spendingBreakdownFilteringFragment);
}

/*
 * Lets HiltAccountsDashboardFragment inject an AccountsDashboardFragment through its component.
 */
package ynab.overview.tabs.accounts;

public interface AccountsDashboardFragmentInjector {
  void injectFragment(AccountsDashboardFragment fragment);
}

/*
 * Lets HiltTransactionsListFragment inject a TransactionsListFragment through its component.
 */
package ynab.overview.tabs.accounts;

public interface TransactionsListFragmentInjector {
  void injectFragment(TransactionsListFragment fragment);
}

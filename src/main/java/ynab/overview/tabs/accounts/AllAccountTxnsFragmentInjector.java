/*
 * Lets HiltAllAccountTxnsFragment inject an AllAccountTxnsFragment through its component.
 */
package ynab.overview.tabs.accounts;

public interface AllAccountTxnsFragmentInjector {
  void injectFragment(AllAccountTxnsFragment fragment);
}

/*
 * Lets HiltAccountDetailsFragment inject an AccountDetailsFragment through its component.
 */
package ynab.overview.tabs.accounts;

public interface AccountDetailsFragmentInjector {
  void injectFragment(AccountDetailsFragment fragment);
}

/*
 * Single entry point the base fragment calls on its Hilt component.
 */
package ynab.overview.tabs.reflect.features.networthaccountfiltering;

public interface AccountFilterFragmentInjector {
  void inject(AccountFilterFragment accountFilterFragment);
}

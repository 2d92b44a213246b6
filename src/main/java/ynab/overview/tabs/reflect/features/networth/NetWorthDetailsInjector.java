/*
 * Declares the single method the Hilt component uses to inject NetWorthDetailsFragment.
 */
package ynab.overview.tabs.reflect.features.networth;

public interface NetWorthDetailsInjector {
  void inject(NetWorthDetailsFragment netWorthDetailsFragment);
}

/*
 * Declares the single method the Hilt component calls to inject AgeOfMoneyDetailsFragment.
 */
package ynab.overview.tabs.reflect.features.ageofmoney;

public interface AgeOfMoneyDetailsInjector {
  void inject(AgeOfMoneyDetailsFragment ageOfMoneyDetailsFragment);
}

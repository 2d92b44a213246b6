/*
 * Assigns the given AgeOfMoneyViewModelFactory to the fragment's ageOfMoneyDetailsViewModelFactory
 * field; no other field is touched.
 */
package ynab.overview.tabs.reflect.features.ageofmoney;

public final class AgeOfMoneyDetailsFieldInjector {
  public static void injectField(AgeOfMoneyDetailsFragment instance,
      AgeOfMoneyViewModelFactory ageOfMoneyDetailsViewModelFactory) {
    instance.ageOfMoneyDetailsViewModelFactory = ageOfMoneyDetailsViewModelFactory;
  }
}

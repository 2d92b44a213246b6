package ynab.overview.tabs.budget.currencysettings;

/**
 * The object returned by q() must implement this interface, because
 * HiltCurrencySettingsDialogFragment.inject() casts to it.
 */
public interface CurrencySettingsDialogInjector {
  void inject(CurrencySettingsDialogFragment target);
}

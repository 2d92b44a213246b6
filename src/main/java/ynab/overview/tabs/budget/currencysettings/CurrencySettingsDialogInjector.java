package ynab.overview.tabs.budget.currencysettings;

/**
 * The object returned by generatedComponent() must implement this interface, because
 * HiltCurrencySettingsDialogFragment.inject() casts to it.
 */
public interface CurrencySettingsDialogInjector {
  void inject(CurrencySettingsDialogFragment target);
}

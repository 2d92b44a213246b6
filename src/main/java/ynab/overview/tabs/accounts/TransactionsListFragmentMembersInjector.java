/*
 * Static setters that each copy one dependency into a TransactionsListFragment field, which must
 * be visible within the package.
 */
package ynab.overview.tabs.accounts;

import app.analytics.AnalyticsTracker;
import app.currency.CurrencyFormatter;
import app.userstore.FeatureFlagStore;
import kotlin.jvm.functions.Function0;
import ynab.sharedlibrary.v8.V8SharedLibrary;

public final class TransactionsListFragmentMembersInjector {
  /**
   * Stores the Function0 itself, so a CurrencyFormatter is produced only when the field's function
   * is invoked.
   */
  public static void injectUserProvider(TransactionsListFragment instance,
      Function0<CurrencyFormatter> amountFormatter) {
    instance.amountFormatter = amountFormatter;
  }

  public static void injectLogger(TransactionsListFragment instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  /**
   * Assigns the FeatureFlagStore to featureFlagStore.
   */
  public static void injectNavigator(TransactionsListFragment instance,
      FeatureFlagStore featureFlagStore) {
    instance.featureFlagStore = featureFlagStore;
  }

  /**
   * Assigns the V8SharedLibrary to sharedLibrary.
   */
  public static void injectSharedLibrary(TransactionsListFragment instance,
      V8SharedLibrary sharedLibrary) {
    instance.sharedLibrary = sharedLibrary;
  }
}

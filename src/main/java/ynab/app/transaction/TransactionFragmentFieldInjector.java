/*
 * Static setters for TransactionFragment, each writing one value into its own field: a
 * CurrencyFormatter supplier, an AnalyticsTracker and a FeatureFlagStore.
 */
package ynab.app.transaction;

import app.analytics.AnalyticsTracker;

import app.currency.CurrencyFormatter;

import app.userstore.FeatureFlagStore;

public final class TransactionFragmentFieldInjector {
   /**
    * The fragment receives the Function0 wrapper type, not a CurrencyFormatter instance.
    */
   public static void injectViewModelFactory(TransactionFragment fragment, kotlin.jvm.functions.Function0<CurrencyFormatter> amountFormatter) {
      fragment.amountFormatter = amountFormatter;
   }

   public static void injectNavigator(TransactionFragment fragment, AnalyticsTracker analytics) {
      fragment.analytics = analytics;
   }

   /**
    * The FeatureFlagStore is stored in the settings field.
    */
   public static void injectLogger(TransactionFragment fragment, FeatureFlagStore settings) {
      fragment.settings = settings;
   }
}

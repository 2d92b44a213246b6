/*
 * Static setters that each copy one dependency into an AccountListAdapter field, which must be
 * visible within the package.
 */
package ynab.overview.tabs.accounts;

import app.analytics.AnalyticsTracker;
import app.analytics.MessagingAnalytics;
import app.currency.CurrencyFormatter;
import kotlin.jvm.functions.Function0;
import ynab.app.web.AccountWidgetActivity;

public final class AccountsMembersInjector {
  public static void injectWidgetListener(AccountListAdapter instance,
      AccountWidgetActivity.WidgetIntentBuilder accountWidgetLauncher) {
    instance.accountWidgetLauncher = accountWidgetLauncher;
  }

  /**
   * The parameter amountFormatterProvider goes into the field amountFormatter as a Function0, so a
   * formatter is produced only when the function is invoked.
   */
  public static void injectUserProvider(AccountListAdapter instance,
      Function0<CurrencyFormatter> amountFormatterProvider) {
    instance.amountFormatter = amountFormatterProvider;
  }

  /**
   * Assigns the MessagingAnalytics to analyticMessaging.
   */
  public static void injectLogger(AccountListAdapter instance,
      MessagingAnalytics analyticMessaging) {
    instance.analyticMessaging = analyticMessaging;
  }

  /**
   * Assigns the AnalyticsTracker to analytics.
   */
  public static void injectNavigator(AccountListAdapter instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }
}

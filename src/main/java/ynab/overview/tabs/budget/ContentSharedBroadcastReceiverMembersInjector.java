/*
 * Writes the given AnalyticsTracker straight into ContentSharedBroadcastReceiver's analytics
 * field, without checks.
 */
package ynab.overview.tabs.budget;

import app.analytics.AnalyticsTracker;

public final class ContentSharedBroadcastReceiverMembersInjector {
  public static void injectAnalytics(ContentSharedBroadcastReceiver instance,
      AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }
}

/*
 * Static setters that store an AnalyticsTracker and a MessagingAnalytics into
 * NotificationPermissionChangedReceiver's analytics and messaging fields, one per call, storing
 * null arguments unchanged.
 */
package ynab.app.notifications;

import app.analytics.AnalyticsTracker;
import app.analytics.MessagingAnalytics;

public final class NotificationPermissionChangedReceiverFieldInjector {
  public static void injectPermissionChangedDependency(NotificationPermissionChangedReceiver receiver,
      AnalyticsTracker analytics) {
    receiver.analytics = analytics;
  }

  public static void injectPermissionChangedSecondDependency(NotificationPermissionChangedReceiver receiver,
      MessagingAnalytics messaging) {
    receiver.messaging = messaging;
  }
}

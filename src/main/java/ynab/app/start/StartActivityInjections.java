/*
 * Three static setters, each writing one dependency directly into a non-private field of
 * StartActivity: analytics, launchSourceFinder or startupNavigator.
 */
package ynab.app.start;

import app.analytics.AnalyticsTracker;

public final class StartActivityInjections {
   public static void injectNavigator(StartActivity activity, AnalyticsTracker analytics) {
      activity.analytics = analytics;
   }

   public static void injectRouter(StartActivity activity, LaunchSourceResolver launchSourceFinder) {
      activity.launchSourceFinder = launchSourceFinder;
   }

   public static void injectState(StartActivity activity, StartLauncher startupNavigator) {
      activity.startupNavigator = startupNavigator;
   }
}

/*
 * Static setters that place the injected tracker and ViewModel factory into RecentMovesFragment's
 * fields, one field per call.
 */
package ynab.app.moneymoves;

import app.analytics.AnalyticsTracker;

public final class RecentMovesFragmentFieldInjector {
  public static void injectRecentMovesDependency(RecentMovesFragment fragment,
      AnalyticsTracker analytics) {
    fragment.analytics = analytics;
  }

  public static void injectRecentMovesSecondDependency(RecentMovesFragment fragment,
      RecentMovesViewModelFactory viewModelFactory) {
    // Stores the factory as given, null included.
    fragment.viewModelFactory = viewModelFactory;
  }
}

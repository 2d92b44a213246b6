/*
 * Single static setter used to fill RecentMovesSelectionFragment's one injected field.
 */
package ynab.app.moneymoves;

import app.analytics.AnalyticsTracker;

public final class RecentMovesSelectionFragmentFieldInjector {
  public static void injectRecentMovesSelectionDependency(RecentMovesSelectionFragment fragment,
      AnalyticsTracker viewModelFactory) {
    // The AnalyticsTracker argument is stored in the field named viewModelFactory.
    fragment.viewModelFactory = viewModelFactory;
  }
}

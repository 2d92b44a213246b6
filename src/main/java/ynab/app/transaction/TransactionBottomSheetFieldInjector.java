/*
 * A single static setter that writes the AnalyticsTracker into the fragment's analytics field.
 */
package ynab.app.transaction;

import app.analytics.AnalyticsTracker;

public final class TransactionBottomSheetFieldInjector {
   public static void injectNavigator(TransactionBottomSheetDialogFragment fragment, AnalyticsTracker analytics) {
      fragment.analytics = analytics;
   }
}

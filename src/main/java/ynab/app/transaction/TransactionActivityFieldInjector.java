/*
 * Static setters for TransactionActivity, each writing one dependency straight into one of its
 * fields and doing nothing else; those fields cannot be private, since this class assigns them
 * from the same package.
 */
package ynab.app.transaction;

import app.analytics.AnalyticsTracker;

import io.requery.android.database.sqlite.SQLiteDatabase;

import ynab.app.location.LocationDetector;
import ynab.sharedlibrary.v8.SharedLibraryEventFlow;

public final class TransactionActivityFieldInjector {
   /**
    * The String is stored in activeBudgetId.
    */
   public static void injectTransactionId(TransactionActivity activity, String activeBudgetId) {
      activity.activeBudgetId = activeBudgetId;
   }

   public static void injectNavigator(TransactionActivity activity, AnalyticsTracker analytics) {
      activity.analytics = analytics;
   }

   /**
    * The SQLiteDatabase is stored in the database field.
    */
   public static void injectDatabase(TransactionActivity activity, SQLiteDatabase database) {
      activity.database = database;
   }

   public static void injectLocationDetector(TransactionActivity activity, LocationDetector locationDetector) {
      activity.locationDetector = locationDetector;
   }

   /**
    * The SharedLibraryEventFlow is stored in sharedLibraryEvents.
    */
   public static void injectEventFlow(TransactionActivity activity, SharedLibraryEventFlow sharedLibraryEvents) {
      activity.sharedLibraryEvents = sharedLibraryEvents;
   }

   /**
    * The TransactionViewModelFactory is stored in viewModelFactory.
    */
   public static void injectOptions(TransactionActivity activity, TransactionViewModelFactory viewModelFactory) {
      activity.viewModelFactory = viewModelFactory;
   }
}

/*
 * Static setters that write each injected dependency into a PayeeChooserFragment field, one field
 * per call, without null checks or copies.
 */
package ynab.app.edit;

import io.requery.android.database.sqlite.SQLiteDatabase;

import ynab.app.application.BudgetSwitcher;
import ynab.app.location.LocationDetector;
import ynab.app.location.NearbyPayeesFinder;

public final class PayeeChooserFieldInjector {
  /**
   * The value passed as activeBudgetId lands in the fragment's filter field.
   */
  public static void injectFilter(PayeeChooserFragment fragment, String activeBudgetId) {
    fragment.filter = activeBudgetId;
  }

  public static void injectBudgetSwitcher(PayeeChooserFragment fragment, BudgetSwitcher budgetSwitcher) {
    fragment.budgetSwitcher = budgetSwitcher;
  }

  /**
   * Hands the fragment the same SQLiteDatabase reference; this setter neither opens nor closes it.
   */
  public static void injectDatabase(PayeeChooserFragment fragment, SQLiteDatabase database) {
    fragment.database = database;
  }

  /**
   * Stores the Enableable instance as given in the enableable field.
   */
  public static void injectFlow(PayeeChooserFragment fragment, Enableable enableable) {
    fragment.enableable = enableable;
  }

  public static void injectLocationDetector(PayeeChooserFragment fragment,
      LocationDetector locationDetector) {
    fragment.locationDetector = locationDetector;
  }

  public static void injectPayeesFinder(PayeeChooserFragment fragment, NearbyPayeesFinder payeesFinder) {
    fragment.payeesFinder = payeesFinder;
  }
}

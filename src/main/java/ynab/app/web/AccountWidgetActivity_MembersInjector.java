/*
 * Static setters that each assign one dependency straight to an AccountWidgetActivity field, with
 * no checks.
 */
package ynab.app.web;

import android.net.Uri;

import kotlinx.coroutines.CoroutineDispatcher;

import app.analytics.AnalyticsTracker;
import ynab.app.UserSessionManager;
import ynab.app.budget.BudgetReader;

public final class AccountWidgetActivity_MembersInjector {
  /**
   * Fills the analytics field with the tracker.
   */
  public static void injectNavigator(AccountWidgetActivity instance,
      AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  public static void injectBudgetReader(AccountWidgetActivity instance,
      BudgetReader budgetReader) {
    instance.budgetReader = budgetReader;
  }

  /**
   * The dispatcher goes into the field named io.
   */
  public static void injectDispatcher(AccountWidgetActivity instance, CoroutineDispatcher io) {
    instance.io = io;
  }

  /**
   * Both this method and injectUri take a Uri. This one fills serverApi, while injectUri fills
   * serverUrl, so each Uri must go to the right method.
   */
  public static void injectImageUri(AccountWidgetActivity instance, Uri serverApi) {
    instance.serverApi = serverApi;
  }

  public static void injectUri(AccountWidgetActivity instance, Uri serverUrl) {
    instance.serverUrl = serverUrl;
  }

  /**
   * Stores the web API headers in standardHeaders.
   */
  public static void injectPresenter(AccountWidgetActivity instance,
      WebApiHeaders standardHeaders) {
    instance.standardHeaders = standardHeaders;
  }

  /**
   * Stores the session manager in userData.
   */
  public static void injectRepository(AccountWidgetActivity instance, UserSessionManager userData) {
    instance.userData = userData;
  }
}

/*
 * Static setters, one per dependency, that assign directly to UserAccountSettingsActivity fields
 * without checks.
 */
package ynab.app.web;

import android.net.Uri;

import app.analytics.AnalyticsTracker;
import app.navigation.NavigationManager;
import ynab.app.start.NavigationUris;
import ynab.app.sync.SyncScheduler;

public final class UserAccountSettingsActivity_MembersInjector {
  /**
   * Fills the analytics field.
   */
  public static void injectNavigator(UserAccountSettingsActivity instance,
      AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  public static void injectChangeSessionToken(UserAccountSettingsActivity instance,
      ChangeSessionTokenUseCase changeSessionToken) {
    instance.changeSessionToken = changeSessionToken;
  }

  /**
   * Stores the NavigationUris in the deepLinks field.
   */
  public static void injectStartRepository(UserAccountSettingsActivity instance,
      NavigationUris deepLinks) {
    instance.deepLinks = deepLinks;
  }

  /**
   * Stores the NavigationManager in navigationHub.
   */
  public static void injectPreferences(UserAccountSettingsActivity instance,
      NavigationManager navigationHub) {
    instance.navigationHub = navigationHub;
  }

  /**
   * The Uri goes into serverUrl.
   */
  public static void injectUri(UserAccountSettingsActivity instance, Uri serverUrl) {
    instance.serverUrl = serverUrl;
  }

  /**
   * Fills standardHeaders with the web API headers.
   */
  public static void injectPresenter(UserAccountSettingsActivity instance,
      WebApiHeaders standardHeaders) {
    instance.standardHeaders = standardHeaders;
  }

  public static void injectSyncScheduler(UserAccountSettingsActivity instance,
      SyncScheduler syncScheduler) {
    instance.syncScheduler = syncScheduler;
  }
}

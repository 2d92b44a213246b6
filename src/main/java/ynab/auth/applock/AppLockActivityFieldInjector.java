/*
 * Static helpers that each write one dependency directly into a package-visible field of an
 * AppLockActivity, with no null checks. Here the navigation hub is typed as NavigationManager, not
 * AuthNavigationHub as in the auth activity.
 */
package ynab.auth.applock;

import android.app.KeyguardManager;

import app.analytics.AnalyticsTracker;
import app.navigation.NavigationManager;

public final class AppLockActivityFieldInjector {
  public static void injectAnalytics(AppLockActivity instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  public static void injectAppLock(AppLockActivity instance, AppLock appLock) {
    instance.appLock = appLock;
  }

  public static void injectKeyguardManager(AppLockActivity instance,
      KeyguardManager keyguardManager) {
    instance.keyguardManager = keyguardManager;
  }

  public static void injectNavigationHub(AppLockActivity instance, NavigationManager navigationHub) {
    instance.navigationHub = navigationHub;
  }
}

package ynab.auth.fragments;

import app.analytics.AnalyticsTracker;
import app.navigation.NavigationManager;
import app.userstore.FeatureFlagStore;

/**
 * Static setters, one per injected field of LandingPageFragment, called by the application component.
 */
public final class LandingPageFragment_MembersInjector {
  public static void injectAnalyticsTracker(LandingPageFragment instance, AnalyticsTracker value) {
    instance.analytics = value;
  }

  public static void injectFeatureFlags(LandingPageFragment instance, FeatureFlagStore value) {
    instance.appServices = value;
  }

  public static void injectNavigationManager(LandingPageFragment instance, NavigationManager value) {
    instance.navigationHub = value;
  }
}

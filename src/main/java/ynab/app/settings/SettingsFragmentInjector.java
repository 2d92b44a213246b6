package ynab.app.settings;

import app.analytics.AnalyticsTracker;
import app.analytics.MessagingAnalytics;
import app.navigation.NavigationManager;
import ynab.app.PlayStoreLauncher;
import ynab.app.web.AccountWidgetActivity;

/** Static setters for the settings screen's injected fields, one a field. */
public final class SettingsFragmentInjector {
    public static void injectAnalytics(SettingsFragment instance, AnalyticsTracker analytics) {
        instance.analytics = analytics;
    }

    public static void injectMessaging(SettingsFragment instance, MessagingAnalytics messaging) {
        instance.messaging = messaging;
    }

    public static void injectAccountWidgetBuilder(SettingsFragment instance, AccountWidgetActivity.WidgetIntentBuilder accountWidgetBuilder) {
        instance.accountWidgetBuilder = accountWidgetBuilder;
    }

    public static void injectMarketPlace(SettingsFragment instance, PlayStoreLauncher marketPlace) {
        instance.marketPlace = marketPlace;
    }

    public static void injectNavigationHub(SettingsFragment instance, NavigationManager navigationHub) {
        instance.navigationHub = navigationHub;
    }

    public static void injectViewModelFactory(SettingsFragment instance, SettingsViewModelFactory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }
}

/*
 * Static setters that each assign one argument straight into a field of a LandingPageFragment,
 * with no null check.
 */
package ynab.auth.fragments;

import app.analytics.AnalyticsTracker;
import app.userstore.FeatureFlagStore;
import app.navigation.NavigationManager;

public final class LandingPageFragmentSetter {
    public static void injectFirstDependency(LandingPageFragment fragment,
            AnalyticsTracker analytics) {
        fragment.analytics = analytics;
    }

    /**
     * The FeatureFlagStore argument lands in the field named appServices, and the field's type
     * must accept it.
     */
    public static void injectSecondDependency(LandingPageFragment fragment,
            FeatureFlagStore appServices) {
        fragment.appServices = appServices;
    }

    public static void injectThirdDependency(LandingPageFragment fragment,
            NavigationManager navigationHub) {
        fragment.navigationHub = navigationHub;
    }
}

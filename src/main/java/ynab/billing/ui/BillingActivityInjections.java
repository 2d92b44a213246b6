/*
 * Static setters that store injected services into a BillingActivity's fields; the caller chooses
 * when each one runs.
 */
package ynab.billing.ui;

import app.navigation.NavigationManager;

import app.userstore.FeatureFlagStore;

public final class BillingActivityInjections {

    public static void injectGlobalService(
            BillingActivity activity,
            FeatureFlagStore featureFlagStore
    ) {
        // Stores the FeatureFlagStore itself, unwrapped, in the viewModelFactory field.
        activity.viewModelFactory = featureFlagStore;
    }

    public static void injectFeature(
            BillingActivity activity,
            NavigationManager navigationManager
    ) {
        activity.navigationHub = navigationManager;
    }

}

/*
 * Static setters that each assign one argument straight into a field of a CreateAccountFragment,
 * with no null check and no ordering between them.
 */
package ynab.auth.fragments;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import app.navigation.NavigationManager;
import ynab.auth.navigation.AuthNavigationHub;

public final class CreateAccountFragmentSetter {
    public static void injectNavigationHub(CreateAccountFragment fragment,
            AuthNavigationHub authNavigationHub) {
        fragment.authNavigationHub = authNavigationHub;
    }

    public static void injectSignInClient(CreateAccountFragment fragment,
            GoogleSignInClient googleSignInClient) {
        fragment.googleSignInClient = googleSignInClient;
    }

    /**
     * The NavigationManager argument is stored in the field named analyticsTracker, so a type
     * change here must match that field's declared type.
     */
    public static void injectSecondDependency(CreateAccountFragment fragment,
            NavigationManager analyticsTracker) {
        fragment.analyticsTracker = analyticsTracker;
    }
}

/*
 * Static setters that each assign one argument straight into a field of a LogInFragment, with no
 * null check and no ordering between them.
 */
package ynab.auth.fragments;

import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import app.navigation.NavigationManager;
import ynab.auth.navigation.AuthNavigationHub;

public final class LogInFragmentSetter {
    public static void injectNavigationHub(LogInFragment fragment,
            AuthNavigationHub authNavigationHub) {
        fragment.authNavigationHub = authNavigationHub;
    }

    public static void injectSignInClient(LogInFragment fragment,
            GoogleSignInClient googleSignInClient) {
        fragment.googleSignInClient = googleSignInClient;
    }

    /**
     * The NavigationManager argument is stored in the field named authClient.
     */
    public static void injectFirstDependency(LogInFragment fragment,
            NavigationManager authClient) {
        fragment.authClient = authClient;
    }

    /**
     * Stores the Uri as given; nothing here parses or validates it.
     */
    public static void injectUri(LogInFragment fragment, Uri serverUrl) {
        fragment.serverUrl = serverUrl;
    }
}

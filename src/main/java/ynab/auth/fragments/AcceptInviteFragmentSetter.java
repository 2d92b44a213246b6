/*
 * Static setters that each assign one argument straight into the matching field of an
 * AcceptInviteFragment, with no null check, so a null argument leaves that field null.
 */
package ynab.auth.fragments;

import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import ynab.auth.navigation.AuthNavigationHub;

public final class AcceptInviteFragmentSetter {
    /**
     * Each setter writes the field directly, so the field must be reachable from this package, and
     * a second call replaces the first value.
     */
    public static void injectFirstDependency(AcceptInviteFragment fragment,
            AcceptInviteViewModelFactory acceptInviteViewModelFactory) {
        fragment.acceptInviteViewModelFactory = acceptInviteViewModelFactory;
    }

    public static void injectNavigationHub(AcceptInviteFragment fragment,
            AuthNavigationHub authNavigationHub) {
        fragment.authNavigationHub = authNavigationHub;
    }

    public static void injectSignInClient(AcceptInviteFragment fragment,
            GoogleSignInClient googleSignInClient) {
        fragment.googleSignInClient = googleSignInClient;
    }
}

/*
 * Single static setter that stores the given AuthContext directly in the fragment's authContext
 * field.
 */
package ynab.auth.fragments;

import ynab.auth.AuthContext;

public final class EntryPointRouterFragmentSetter {
    public static void injectAuthContext(EntryPointRouterFragment fragment, AuthContext authContext) {
        fragment.authContext = authContext;
    }
}

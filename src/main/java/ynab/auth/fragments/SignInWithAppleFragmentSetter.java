/*
 * Static setter that stores the given SignInWithAppleConfiguration directly in the fragment's
 * config field, without a null check.
 */
package ynab.auth.fragments;

import ynab.auth.apple.SignInWithAppleConfiguration;

public final class SignInWithAppleFragmentSetter {
    public static void injectConfiguration(SignInWithAppleFragment fragment,
            SignInWithAppleConfiguration config) {
        fragment.config = config;
    }
}

/*
 * Injection callback that SignInWithAppleFragmentComponentBase.inject calls on the generated
 * component.
 */
package ynab.auth.fragments;

public interface SignInWithAppleFragmentInjector {
    void injectSignInWithAppleFragment(SignInWithAppleFragment fragment);
}

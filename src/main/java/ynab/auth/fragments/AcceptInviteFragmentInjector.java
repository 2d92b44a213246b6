/*
 * Declares the one method that injects dependencies into an AcceptInviteFragment.
 */
package ynab.auth.fragments;

public interface AcceptInviteFragmentInjector {
    void injectAcceptInviteFragment(AcceptInviteFragment fragment);
}

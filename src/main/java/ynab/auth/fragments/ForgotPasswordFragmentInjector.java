/*
 * Declares the one method that injects dependencies into a ForgotPasswordFragment.
 */
package ynab.auth.fragments;

public interface ForgotPasswordFragmentInjector {
    void injectForgotPasswordFragment(ForgotPasswordFragment fragment);
}

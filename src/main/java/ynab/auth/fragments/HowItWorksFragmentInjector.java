/*
 * Declares the one method that injects dependencies into a HowItWorksFragment.
 */
package ynab.auth.fragments;

public interface HowItWorksFragmentInjector {
    void injectHowItWorksFragment(HowItWorksFragment fragment);
}

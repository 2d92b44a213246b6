/*
 * Declares the one method that injects dependencies into a LandingPageFragment.
 */
package ynab.auth.fragments;

public interface LandingPageFragmentInjector {
    void injectLandingPageFragment(LandingPageFragment fragment);
}

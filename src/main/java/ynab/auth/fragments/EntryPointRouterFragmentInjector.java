/*
 * Declares the one method that injects dependencies into an EntryPointRouterFragment.
 */
package ynab.auth.fragments;

public interface EntryPointRouterFragmentInjector {
    void injectEntryPointRouterFragment(EntryPointRouterFragment fragment);
}

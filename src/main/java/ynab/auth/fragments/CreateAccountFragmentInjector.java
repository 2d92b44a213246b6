/*
 * Declares the one method that injects dependencies into a CreateAccountFragment.
 */
package ynab.auth.fragments;

public interface CreateAccountFragmentInjector {
    void injectCreateAccountFragment(CreateAccountFragment fragment);
}

/*
 * Injection callback that LogInFragmentComponentBase.inject calls on the generated component.
 */
package ynab.auth.fragments;

public interface LogInFragmentInjector {
    void injectLogInFragment(LogInFragment fragment);
}

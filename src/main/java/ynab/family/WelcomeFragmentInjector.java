/*
 * One-method interface through which a component receives a WelcomeFragment to inject.
 */
package ynab.family;

public interface WelcomeFragmentInjector {
    void injectWelcomeFragment(WelcomeFragment welcomeFragment);
}

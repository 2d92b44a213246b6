/*
 * Declares the single method a component implements to inject an AccountFilterFragment instance.
 */
package ynab.overview.tabs.reports.individual.networth.accountfiltering;

public interface AccountFilterFragmentInjector {
    void injectFragment(AccountFilterFragment fragment);
}

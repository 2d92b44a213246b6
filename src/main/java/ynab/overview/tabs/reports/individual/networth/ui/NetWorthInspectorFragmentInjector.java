/*
 * Declares the single method a component implements to inject a NetWorthInspectorFragment.
 */
package ynab.overview.tabs.reports.individual.networth.ui;

public interface NetWorthInspectorFragmentInjector {
    void injectFragment(NetWorthInspectorFragment fragment);
}

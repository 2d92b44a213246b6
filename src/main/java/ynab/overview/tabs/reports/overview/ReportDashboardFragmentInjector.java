/*
 * Declares the single method a component implements to inject a ReportDashboardFragment.
 */
package ynab.overview.tabs.reports.overview;

public interface ReportDashboardFragmentInjector {
    void injectFragment(ReportDashboardFragment fragment);
}

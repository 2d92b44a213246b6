/*
 * View-level Hilt component carrying injectors for the age-of-money and net-worth chart views and
 * the net-worth widget view.
 */
package ynab.app.application;

import dagger.hilt.internal.GeneratedComponent;

public abstract class ReflectComponent implements dagger.hilt.android.components.ViewComponent, GeneratedComponent,
        ynab.overview.tabs.reflect.features.ageofmoney.AgeOfMoneyChartInjector,
        ynab.overview.tabs.reflect.features.networth.NetWorthChartInjector,
        ynab.overview.tabs.reports.individual.networth.ui.NetWorthWidgetInjector {
}

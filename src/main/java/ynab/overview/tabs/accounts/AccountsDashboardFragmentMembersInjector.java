/*
 * Static setters that each copy one dependency into an AccountsDashboardFragment field, which must
 * be visible within the package.
 */
package ynab.overview.tabs.accounts;

import app.analytics.AnalyticsTracker;
import app.userstore.FeatureFlagStore;
import ynab.app.budget.BudgetContext;
import ynab.app.web.AccountWidgetActivity;

public final class AccountsDashboardFragmentMembersInjector {
  /**
   * Assigns the WidgetIntentBuilder to accountWidgetLauncher.
   */
  public static void injectWidgetListener(AccountsDashboardFragment instance,
      AccountWidgetActivity.WidgetIntentBuilder accountWidgetLauncher) {
    instance.accountWidgetLauncher = accountWidgetLauncher;
  }

  public static void injectLogger(AccountsDashboardFragment instance, AnalyticsTracker analytics) {
    instance.analytics = analytics;
  }

  /**
   * Assigns the BudgetContext to budgetContext.
   */
  public static void injectBudgetRepository(AccountsDashboardFragment instance,
      BudgetContext budgetContext) {
    instance.budgetContext = budgetContext;
  }

  /**
   * Assigns the FeatureFlagStore parameter to the field settingsStore.
   */
  public static void injectNavigator(AccountsDashboardFragment instance,
      FeatureFlagStore settingsStore) {
    instance.settingsStore = settingsStore;
  }
}

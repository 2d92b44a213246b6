package ynab.app.widget;

import ynab.app.budget.BudgetContext;

/**
 * Static setters that write three dependencies into WidgetConfigurationActivity fields: the budget
 * context, the widget category store and the widget updater.
 */
public final class WidgetConfigurationActivity_MembersInjector {
  public static void injectBudgetRepository(WidgetConfigurationActivity instance,
      BudgetContext budgetContext) {
    instance.budgetContext = budgetContext;
  }

  /**
   * The category store lands in widgetSettingsStorage.
   */
  public static void injectDataRepository(WidgetConfigurationActivity instance,
      WidgetCategoryStore widgetSettingsStorage) {
    instance.widgetSettingsStorage = widgetSettingsStorage;
  }

  public static void injectWidgetUpdater(WidgetConfigurationActivity instance,
      WidgetUpdater widgetUpdater) {
    instance.widgetUpdater = widgetUpdater;
  }
}

/*
 * Assigns the widget category store to the provider's widgetSettingsStorage field during
 * injection.
 */
package ynab.app.widget;

public final class CategoriesListWidgetProvider_MembersInjector {
  public static void injectDataRepository(CategoriesListWidgetProvider instance,
      WidgetCategoryStore widgetSettingsStorage) {
    instance.widgetSettingsStorage = widgetSettingsStorage;
  }
}

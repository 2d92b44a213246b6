/*
 * Hilt_CategoriesListWidgetProvider casts the receiver component to this type to inject the
 * provider.
 */
package ynab.app.widget;

// Injector interface for ynab.app.widget.CategoriesListWidgetProvider.
public interface CategoriesListWidgetProvider_GeneratedInjector {
  void injectCategoriesListWidgetProvider(
      CategoriesListWidgetProvider categoriesListWidgetProvider);
}

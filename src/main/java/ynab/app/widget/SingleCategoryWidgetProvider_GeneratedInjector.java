/*
 * Hilt_SingleCategoryWidgetProvider casts the receiver component to this type for injection.
 */
package ynab.app.widget;

// Injector interface for ynab.app.widget.SingleCategoryWidgetProvider.
public interface SingleCategoryWidgetProvider_GeneratedInjector {
  void injectSingleCategoryWidgetProvider(
      SingleCategoryWidgetProvider singleCategoryWidgetProvider);
}

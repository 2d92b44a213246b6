/*
 * Hilt_WidgetListAdapterService casts its component to this type during onCreate.
 */
package ynab.app.widget;

// Injector interface for ynab.app.widget.WidgetListAdapterService.
public interface WidgetListAdapterService_GeneratedInjector {
  void injectWidgetListAdapterService(WidgetListAdapterService widgetListAdapterService);
}

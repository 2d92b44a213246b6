/*
 * Hilt_WidgetConfigurationActivity casts its component to this type to fill the activity's fields.
 */
package ynab.app.widget;

// Injector interface for ynab.app.widget.WidgetConfigurationActivity.
public interface WidgetConfigurationActivity_GeneratedInjector {
  void injectWidgetConfigurationActivity(WidgetConfigurationActivity widgetConfigurationActivity);
}

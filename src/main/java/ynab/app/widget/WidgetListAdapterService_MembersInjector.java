/*
 * Writes the widget data repository into the service's repository field.
 */
package ynab.app.widget;

public final class WidgetListAdapterService_MembersInjector {
  public static void injectRepository(WidgetListAdapterService instance,
      WidgetDataRepository repository) {
    instance.repository = repository;
  }
}

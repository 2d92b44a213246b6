/*
 * Hilt_AccountWidgetActivity casts its component to this type for injection.
 */
package ynab.app.web;

// Injector interface for ynab.app.web.AccountWidgetActivity.
public interface AccountWidgetActivity_GeneratedInjector {
  void injectAccountWidgetActivity(AccountWidgetActivity accountWidgetActivity);
}

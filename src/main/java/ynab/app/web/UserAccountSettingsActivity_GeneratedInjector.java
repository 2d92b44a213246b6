/*
 * Hilt_UserAccountSettingsActivity casts its component to this type to fill the activity's fields.
 */
package ynab.app.web;

// Injector interface for ynab.app.web.UserAccountSettingsActivity.
public interface UserAccountSettingsActivity_GeneratedInjector {
  void injectUserAccountSettingsActivity(UserAccountSettingsActivity userAccountSettingsActivity);
}

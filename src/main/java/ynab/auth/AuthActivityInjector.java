/*
 * The type BaseAuthActivity casts its generated component to when injecting AuthActivity.
 */
package ynab.auth;

public interface AuthActivityInjector {
  void injectAuthActivity(AuthActivity authEntryPointActivity);
}

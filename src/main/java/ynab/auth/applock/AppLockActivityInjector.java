/*
 * The type BaseAppLockActivity casts its generated component to for injecting AppLockActivity.
 */
package ynab.auth.applock;

public interface AppLockActivityInjector {
  void injectAppLockActivity(AppLockActivity appLockActivity);
}

/*
 * Gate whose isEnabled takes no input and always returns true.
 */
package ynab.app.web;

public final class FeatureFlags {
    public static boolean isEnabled() {
    return true;
  }
}

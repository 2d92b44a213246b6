/*
 * A constant switch: isEnabled has no inputs or state and always returns true.
 */
package ynab.app.contact;

public final class ContactFeatureEnabled {
  public static boolean isEnabled() {
    return true;
  }
}

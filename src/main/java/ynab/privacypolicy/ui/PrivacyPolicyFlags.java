/*
 * Offers one static check, isEnabled, which returns true on every call.
 */
package ynab.privacypolicy.ui;

public final class PrivacyPolicyFlags {
  public static boolean isEnabled() {
    return true;
  }
}

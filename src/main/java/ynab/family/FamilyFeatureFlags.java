/*
 * Reports family features as on: isEnabled unconditionally returns true.
 */
package ynab.family;

public final class FamilyFeatureFlags {
  public static boolean isEnabled() {
    return true;
  }
}

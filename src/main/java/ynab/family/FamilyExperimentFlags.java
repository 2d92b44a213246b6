/*
 * Reports the family experiment as on: isEnabled always returns true.
 */
package ynab.family;

public final class FamilyExperimentFlags {
  public static boolean isEnabled() {
    return true;
  }
}

/*
 * Flag check whose isEnabled returns a constant true.
 */
package ynab.overview;

public final class OverviewFlags {

  public static boolean isEnabled() {
    return true;
  }
}

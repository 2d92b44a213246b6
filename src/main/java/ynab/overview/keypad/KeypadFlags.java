/*
 * Flag check whose isEnabled returns a constant true.
 */
package ynab.overview.keypad;

public final class KeypadFlags {

  public static boolean isEnabled() {
    return true;
  }
}

/*
 * isEnabled takes no input, reads no state and always returns true.
 */
package ynab.app.start;

public final class StartFeatures {
   public static boolean isEnabled() {
      return true;
   }
}

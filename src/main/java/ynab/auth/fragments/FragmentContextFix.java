package ynab.auth.fragments;

/**
 * isEnabled always returns true, whatever the caller's state.
 */
public final class FragmentContextFix {
  public static boolean isEnabled() {
      return true;
  }
}

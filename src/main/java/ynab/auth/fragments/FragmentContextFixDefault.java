package ynab.auth.fragments;

/**
 * isEnabled always returns true, whatever the caller's state.
 */
public final class FragmentContextFixDefault {
  public static boolean isEnabled() {
    return true;
  }
}

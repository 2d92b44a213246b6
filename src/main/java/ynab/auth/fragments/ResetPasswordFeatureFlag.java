package ynab.auth.fragments;

public final class ResetPasswordFeatureFlag {
    /**
     * Returns true unconditionally. No input or state changes it.
     */
    public static boolean isEnabled() {
        return true;
    }
}

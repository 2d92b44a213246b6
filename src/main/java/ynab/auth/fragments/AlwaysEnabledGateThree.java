/*
 * Gate whose static isEnabled check returns true on every call.
 */
package ynab.auth.fragments;

public final class AlwaysEnabledGateThree {
    public static boolean isEnabled() { return true; }
}

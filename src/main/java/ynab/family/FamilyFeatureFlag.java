/*
 * Stateless gate whose isEnabled() returns true unconditionally on each call.
 */
package ynab.family;

public final class FamilyFeatureFlag {
    public static boolean isEnabled() {
        return true;
    }
}

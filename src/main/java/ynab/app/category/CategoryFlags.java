/*
 * Fixed feature switch: isEnabled always returns true.
 */
package ynab.app.category;

public final class CategoryFlags {
    public static boolean isEnabled() {
        return true;
    }
}

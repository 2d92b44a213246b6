/*
 * Fixed feature switch: isEnabled always returns true.
 */
package ynab.app.category.create;

public final class NewCategoryFlags {
    public static boolean isEnabled() {
        return true;
    }
}

/*
 * Reports the category wizard feature as on: isEnabled returns true unconditionally.
 */
package ynab.category_wizard.presentation;

public final class CategoryWizardFlags {

    public static boolean isEnabled() {
        return true;
    }
}

/*
 * setWizardFactory writes the given NavigationManager into the activity's navigationHub field and
 * does nothing else.
 */
package ynab.app.category_wizard;

public final class CategoryWizardActivityInjection {
    public static void setWizardFactory(CategoryWizardActivity instance, app.navigation.NavigationManager navigationHub) {
        instance.navigationHub = navigationHub;
    }
}

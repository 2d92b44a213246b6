/*
 * Callback the base fragment's generated component implements to inject CategoryWizardFragment.
 */
package ynab.category_wizard.view;

public interface CategoryWizardFragmentInjector {
    /**
     * Injects the fragment.
     */
    void inject(CategoryWizardFragment fragment);
}

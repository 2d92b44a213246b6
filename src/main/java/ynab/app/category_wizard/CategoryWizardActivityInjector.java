package ynab.app.category_wizard;

/**
 * generatedComponent() of the Hilt base activity is cast to this interface to inject.
 */
public interface CategoryWizardActivityInjector {
    void inject(CategoryWizardActivity categoryWizardActivity);
}

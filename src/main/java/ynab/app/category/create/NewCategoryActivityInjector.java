package ynab.app.category.create;

/**
 * generatedComponent() of the Hilt base activity is cast to this interface to inject.
 */
public interface NewCategoryActivityInjector {
    void inject(NewCategoryActivity newCategoryActivity);
}

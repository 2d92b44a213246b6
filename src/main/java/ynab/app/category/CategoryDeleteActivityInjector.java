package ynab.app.category;

/**
 * generatedComponent() of the Hilt base activity is cast to this interface to inject.
 */
public interface CategoryDeleteActivityInjector {
    void inject(CategoryDeleteActivity categoryDeleteActivity);
}

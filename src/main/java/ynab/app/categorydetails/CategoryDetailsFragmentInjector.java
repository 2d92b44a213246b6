package ynab.app.categorydetails;

/**
 * generatedComponent() of the Hilt base fragment is cast to this interface to inject the fragment.
 */
public interface CategoryDetailsFragmentInjector {
    void inject(CategoryDetailsFragment categoryDetailsFragment);
}

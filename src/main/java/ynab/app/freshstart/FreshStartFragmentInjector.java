package ynab.app.freshstart;

// Injects the members of a FreshStartFragment.
public interface FreshStartFragmentInjector
{
    /**
     * FreshStartHiltFragment casts the result of generatedComponent() to this type, so that object
     * must implement it.
     */
    void inject(FreshStartFragment fragment);
}

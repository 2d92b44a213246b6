package ynab.app.flags;

// Injects the members of an EditFlagNamesFragment.
public interface EditFlagNamesFragmentInjector
{
    /**
     * FlagsHiltFragment casts the result of generatedComponent() to this type, so that object must
     * implement it or the cast throws ClassCastException.
     */
    void inject(EditFlagNamesFragment fragment);
}

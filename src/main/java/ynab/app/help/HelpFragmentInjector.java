package ynab.app.help;

// Injects the members of a HelpFragment.
public interface HelpFragmentInjector
{
    /**
     * HelpHiltFragment casts the result of generatedComponent() to this type, so that object must
     * implement it.
     */
    void inject(HelpFragment fragment);
}

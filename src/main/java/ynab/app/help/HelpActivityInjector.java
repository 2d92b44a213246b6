package ynab.app.help;

// Injects the members of a HelpActivity.
public interface HelpActivityInjector
{
    /**
     * HelpHiltActivity casts the result of generatedComponent() to this type, so that object must
     * implement it.
     */
    void inject(HelpActivity activity);
}

package ynab.app.accountchooser;

/**
 * Hilt_AccountChooserFragment casts the object from generatedComponent() to this type before
 * injecting.
 */
public interface AccountChooserFragmentInjector {
    void inject(AccountChooserFragment activity);
}

package ynab.app.accountchooser;

/**
 * Hilt_AccountChooserActivity casts the object from generatedComponent() to this type before
 * injecting.
 */
public interface AccountChooserActivityInjector {
    void inject(AccountChooserActivity activity);
}

package ynab.app.accountchooser;

/**
 * Hilt_AccountChooserActivity casts the object from q() to this type before injecting.
 */
public interface AccountChooserActivityInjector {
    void inject(AccountChooserActivity activity);
}

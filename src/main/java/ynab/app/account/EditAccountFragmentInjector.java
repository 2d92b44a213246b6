package ynab.app.account;

/**
 * Hilt_EditAccountFragment casts the object returned by generatedComponent() to this type before
 * injecting.
 */
public interface EditAccountFragmentInjector {
    void inject(EditAccountFragment editAccountFragment);
}

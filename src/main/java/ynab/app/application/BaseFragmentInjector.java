package ynab.app.application;

/**
 * Hilt_BaseFragment casts the object from generatedComponent() to this type before injecting.
 */
public interface BaseFragmentInjector {
    void inject(Lifeboat.ModalFragment fragment);
}

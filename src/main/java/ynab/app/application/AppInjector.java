package ynab.app.application;

/**
 * Hilt_App casts the object from generatedComponent() to this type before injecting App.
 */
public interface AppInjector {
    void inject(App app);
}

package ynab.app.settings;

/** Implemented by the fragment component: fills the settings screen's injected fields. */
public interface AppSettingsFragmentInjector {
    void inject(SettingsFragment settingsFragment);
}

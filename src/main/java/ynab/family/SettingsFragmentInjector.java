package ynab.family;

public interface SettingsFragmentInjector {
    /**
     * The fragment base casts the result of generatedComponent() to this type and calls it once.
     */
    void injectSettingsFragment(SettingsFragment settingsFragment);
}

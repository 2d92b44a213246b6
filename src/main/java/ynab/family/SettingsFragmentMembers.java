/*
 * Writes the given use case into the settings fragment's field; static, stateless, with no null
 * check.
 */
package ynab.family;

public final class SettingsFragmentMembers {
    public static void injectDependency(SettingsFragment settingsFragment, GetShouldShowWelcomeScreenUseCase getShouldShowWelcomeScreenUseCase) {
        settingsFragment.getShouldShowWelcomeScreenUseCase = getShouldShowWelcomeScreenUseCase;
    }
}

/*
 * Declares how the settings view model is created, given the showPartialMenu flag.
 */
package ynab.app.settings

internal interface SettingsViewModelFactory {
    fun createViewModel(showPartialMenu: Boolean): SettingsViewModel
}

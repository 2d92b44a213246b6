/*
 * Lists the user actions on settings: tapping an item, toggling one to a checked value, or
 * dismissing an alert.
 */
package ynab.app.settings

import ynab.uicomponents.settings.SettingsIdentifier

sealed interface SettingsAction {
    data class TappedItem(val identifier: SettingsIdentifier) : SettingsAction
    data class ToggledItem(val identifier: SettingsIdentifier, val checked: Boolean) : SettingsAction
    data object DismissedAlert : SettingsAction
}

package ynab.app.settings

/**
 * Each event is a data object with no payload, so a destination gets no data from the event
 * itself. Repeated emissions of the same event are equal, so equality alone cannot tell them
 * apart. Events are internal, so they are visible only within this module.
 */
internal sealed interface SettingsEvent {
    /**
     * We want to launch the screen that enables app lock.
     */
    data object LaunchAppLockEnable : SettingsEvent

    /**
     * We want to launch the screen that disables app lock.
     */
    data object LaunchAppLockDisable : SettingsEvent

    /**
     * We want to launch the device's app notification flow.
     */
    data object LaunchNotificationFlow : SettingsEvent

    /**
     * We want to launch the manage connections screen.
     */
    data object LaunchManageConnections : SettingsEvent

    /**
     * We want to launch marketplace.
     */
    data object LaunchMarketPlace : SettingsEvent

    /**
     * We want to launch the screen for permission related settings.
     */
    data object LaunchPermissionSettings : SettingsEvent

    /**
     * We want to dismiss the settings menu and display the sharesheet.
     */
    data object DismissAndShowYNABSharesheet : SettingsEvent

    /**
     * We want to dismiss the settings menu and show the display options dialog.
     */
    data object DismissAndShowDisplayOptionsDialog : SettingsEvent

    /**
     * We want to log out.
     */
    data object LogOut : SettingsEvent

    /**
     * We want to launch the budget picker.
     */
    data object LaunchBudgetPicker : SettingsEvent

    /**
     * We want to dismiss the settings screen.
     */
    data object Dismiss : SettingsEvent
}

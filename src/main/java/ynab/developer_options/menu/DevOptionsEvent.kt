/*
 * Navigation requests that the view model emits for the screen to perform.
 */
package ynab.developer_options.menu

sealed interface DevOptionsEvent {
    data object LaunchDevFeatureFlags : DevOptionsEvent
    data object LaunchAddAccountsIntroduction : DevOptionsEvent
}

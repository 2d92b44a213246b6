/*
 * Lists the menu actions that the view model's handle method reacts to.
 */
package ynab.developer_options.menu

sealed interface DevOptionsAction {
    data object ToggleSkipCategoryWizard : DevOptionsAction
    data object NavigateToDevFeatureFlags : DevOptionsAction
    data object NavigateToAddAccountsIntroduction : DevOptionsAction
}

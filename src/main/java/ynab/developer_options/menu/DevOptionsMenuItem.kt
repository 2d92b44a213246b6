/*
 * Two kinds of menu row: a switch tied only to the skip-category-wizard toggle, and a row that
 * dispatches any action.
 */
package ynab.developer_options.menu

sealed class DevOptionsMenuItem {
    data class SwitchableOption(
        val label: String,
        val action: DevOptionsAction.ToggleSkipCategoryWizard,
        val isEnabled: Boolean,
    ) : DevOptionsMenuItem()

    data class MoreOptions(
        val label: String,
        val action: DevOptionsAction,
    ) : DevOptionsMenuItem()
}

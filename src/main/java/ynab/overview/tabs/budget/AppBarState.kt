/*
 * Models the app bar as hidden, or visible with a title and an optional menu provider.
 */
package ynab.overview.tabs.budget

import ynab.ui_utils.UiText

sealed class AppBarState {
    data object Hidden : AppBarState()

    class Visible(
        val title: UiText,
        val menuState: BudgetMenuProvider?,
    ) : AppBarState()
}

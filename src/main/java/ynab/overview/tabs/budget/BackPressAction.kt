/*
 * Names what a back press does: clear a selection or leave edit mode.
 */
package ynab.overview.tabs.budget

internal enum class BackPressAction {
    Deselect,
    ExitEditMode
}

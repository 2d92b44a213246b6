/*
 * Events the bulk-assign screen hands to its handler: navigation presses, alert dismissal, a
 * picked category id, or a UiAction raised by a row.
 */
package ynab.overview.tabs.budget.bulkassign

import ynab.shared_library_ui.UiAction

sealed class BulkAssignAction {
    data object UpTapped: BulkAssignAction()
    data object BackPressed: BulkAssignAction()
    data object AlertDismissed: BulkAssignAction()
    class CategorySelected(val categoryId: String): BulkAssignAction()
    class ViewStateActionTriggered(val viewStateAction: UiAction): BulkAssignAction()
}

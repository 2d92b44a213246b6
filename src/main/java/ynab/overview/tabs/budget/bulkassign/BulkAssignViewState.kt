package ynab.overview.tabs.budget.bulkassign

import app.viewholders.BulkAssignCategoryRowState
import ynab.sharedlibrary.v8.AlertCardViewState
import ynab.sharedlibrary.v8.AlertViewState
import ynab.sharedlibrary.v8.ButtonViewState
import ynab.sharedlibrary.v8.EvviNiaState
import ynab.sharedlibrary.v8.ViewState

sealed class BulkAssignViewState {
    data object Loading : BulkAssignViewState()
    data class Loaded(
        val title: String,
        val stickyPrompt: EvviNiaState,
        val rows: List<ViewState>,
        val sendBackPresses: Boolean,
        val alertCardViewState: AlertCardViewState?,
        val saveButtonViewState: ButtonViewState?,
        val alertViewState: AlertViewState?
    ): BulkAssignViewState() {
        /**
         * Computed once, when the state is built, from the first selected category row. It is null
         * when no category row is selected.
         */
        val selectedRowIdentifier: String? =
            rows.filterIsInstance<BulkAssignCategoryRowState>().firstOrNull { it.isSelected }?.identifier

        val hasAlertView get() = alertViewState != null
        val hasAlertCard get() = alertCardViewState != null

        /**
         * Index counts every row type. For example, with a banner, a group and then the selected
         * category, the result is 2. Returns null when nothing is selected.
         */
        fun findSelectedRowIndex(): Int? {
            val currentIdentifier = selectedRowIdentifier ?: return null
            return rows.indexOfFirst { it.identifier == currentIdentifier }.let { index ->
                if (index >= 0) { index } else { null }
            }
        }
    }
}

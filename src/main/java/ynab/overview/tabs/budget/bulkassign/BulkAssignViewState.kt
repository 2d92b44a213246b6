/*
 * Models the bulk-assign screen as Loading or as a Loaded snapshot read from an AssignModeEditor.
 * fromEditor returns Loading until the editor offers a sticky EvviNiaState. The signal helpers and
 * applySignals turn a missing snapshot into Loading. Loaded finds its selected category row once,
 * when it is built.
 */
package ynab.overview.tabs.budget.bulkassign

import app.viewholders.BulkAssignCategoryRowState
import ynab.sharedlibrary.v8.AlertCardViewState
import ynab.sharedlibrary.v8.AlertViewState
import ynab.sharedlibrary.v8.ButtonViewState
import ynab.sharedlibrary.v8.EvviNiaState
import ynab.sharedlibrary.v8.ViewState
import ynab.sharedlibrary.v8.AssignModeEditor
import app.currency.CurrencyFormatter

sealed class BulkAssignViewState {
    data object Loading : BulkAssignViewState()

    companion object {
        fun applySignals(loaded: Loaded?): BulkAssignViewState = loaded ?: Loading
    }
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
         * This is the identifier of the first category row flagged as selected, or null when no
         * row is.
         */
        val selectedRowIdentifier: String? =
            rows.filterIsInstance<BulkAssignCategoryRowState>().firstOrNull { it.isSelected }?.identifier

        val hasAlertView get() = alertViewState != null
        val hasAlertCard get() = alertCardViewState != null
        /**
         * Only the alert view counts as visible; an alert card on its own leaves this false.
         */
        val isAlertVisible get() = hasAlertView
        val isEditingCategory get() = sendBackPresses

        /**
         * Searches all rows, not only category rows. For example, with rows banner, A, and B
         * (selected), it returns 2. It returns null when nothing is selected or the identifier is
         * missing.
         */
        fun findSelectedRowIndex(): Int? {
            val currentIdentifier = selectedRowIdentifier ?: return null
            return rows.indexOfFirst { it.identifier == currentIdentifier }.let { index ->
                if (index >= 0) { index } else { null }
            }
        }

        companion object {
            /**
             * Reads the editor's current view states. Null while the editor has no sticky prompt yet,
             * which the pipeline shows as Loading.
             */
            suspend fun fromEditor(editor: AssignModeEditor, formatter: CurrencyFormatter): BulkAssignViewState {
                // Only the first EvviNiaState among the sticky states is used.
                val stickyPrompt = editor.getStickyViewStates().filterIsInstance<EvviNiaState>().firstOrNull()
                    ?: return Loading
                return Loaded(
                    title = editor.getEditorViewState().title,
                    stickyPrompt = stickyPrompt,
                    rows = editor.getScrollingViewStates(),
                    sendBackPresses = false,
                    alertCardViewState = editor.getAlertCardViewState(),
                    saveButtonViewState = editor.getFooterViewState() as? ButtonViewState,
                    alertViewState = editor.getAlertViewState(),
                )
            }

            // The close-sheet and dismiss-alert signals re-run the pipeline; a state that is not
            // Loaded passes on as Loading.
            fun consumeCloseSheetSignal(loaded: Loaded?): BulkAssignViewState = loaded ?: Loading

            fun consumeDismissedAlertSignal(loaded: Loaded?): BulkAssignViewState = loaded ?: Loading
        }
    }
}

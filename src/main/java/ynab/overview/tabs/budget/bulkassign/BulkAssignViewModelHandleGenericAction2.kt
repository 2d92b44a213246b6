/*
 * Looks up the editor's view-state model for the action's identifier and returns the Boolean that
 * the shared handleGenericAction gives for that action and model.
 */
package ynab.overview.tabs.budget.bulkassign

import ynab.shared_library_ui.UiAction
import ynab.shared_library_ui.handleGenericAction
import ynab.sharedlibrary.v8.AssignModeEditor

internal class BulkAssignViewModelHandleGenericAction2(
    private val viewStateAction: UiAction,
    private val editor: AssignModeEditor
) {
    suspend operator fun invoke(): Boolean {
        val identifier = viewStateAction.identifier
        // Throws NullPointerException when the editor has no model for this identifier.
        val model = editor.getViewStateModelForIdentifier(identifier)!!
        return handleGenericAction(viewStateAction, model)
    }
}

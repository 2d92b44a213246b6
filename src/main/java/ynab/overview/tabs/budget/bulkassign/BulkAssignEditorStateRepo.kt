/*
 * Exposes the category editor chosen in BulkAssignRepo as a StateFlow of CategoryEditorWrapper,
 * which is kept current on the main dispatcher.
 */
package ynab.overview.tabs.budget.bulkassign

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class BulkAssignEditorStateRepo(bulkAssignRepo: BulkAssignRepo) {

    private val scope = CoroutineScope(Dispatchers.Main.immediate)

    /**
     * Eager sharing collects even with no subscribers, and a null holder maps to null.
     */
    private val state = bulkAssignRepo.getCategoryState()
        .map { it?.let { CategoryEditorWrapper(it.categoryId, it.editor) } }
        .stateIn(scope = scope, started = SharingStarted.Eagerly, initialValue = null)

    fun getState(): StateFlow<CategoryEditorWrapper?> {
        return state
    }
}

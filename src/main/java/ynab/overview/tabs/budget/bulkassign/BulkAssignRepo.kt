/*
 * Tracks the assign-mode editor of the loaded budget and the editor for the selected category id,
 * and publishes both as StateFlows. restart launches two collectors in a supervisor scope on the
 * JS dispatcher. The first turns budget tab states into an editor. The second combines that editor
 * with the selected id to build a CategoryEditorHolder. stop cancels both collectors and nulls all
 * three flows. restart overwrites the job references, so stop cancels only the latest pair.
 */
package ynab.overview.tabs.budget.bulkassign

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import ynab.focusedviews.FocusedViewsRepository
import ynab.overview.tabs.budget.BudgetTab
import ynab.overview.tabs.budget.BudgetTabState
import ynab.sharedlibrary.v8.AssignModeEditor

class BulkAssignRepo(
    private val budgetTab: BudgetTab, private val jsDispatcher: CoroutineDispatcher,
    private val focusedViewsRepo: FocusedViewsRepository
) {

    /**
     * Handles to the collectors launched by the latest restart, which stop cancels.
     */
    private var editorJob: Job? = null
    private var categoryJob: Job? = null

    private val editorMutableFlow = MutableStateFlow<AssignModeEditor?>(null)
    private val editorFlow: StateFlow<AssignModeEditor?> = editorMutableFlow.asStateFlow()

    /**
     * The selected category; while it is null, the category state is null.
     */
    private val categoryIdFlow = MutableStateFlow<String?>(null)

    private val categoryMutableFlow = MutableStateFlow<CategoryEditorHolder?>(null)
    private val categoryFlow: StateFlow<CategoryEditorHolder?> = categoryMutableFlow.asStateFlow()

    /**
     * SupervisorJob keeps a failure in one collector from cancelling the other.
     */
    private var scope = CoroutineScope(SupervisorJob() + jsDispatcher)

    fun clearCategoryId() {
        categoryIdFlow.value = null
    }

    fun getEditorState(): StateFlow<AssignModeEditor?> {
        return editorFlow
    }

    fun getCategoryState(): StateFlow<CategoryEditorHolder?> {
        return categoryFlow
    }

    fun stop() {
        categoryJob?.cancel()
        editorJob?.cancel()

        categoryMutableFlow.value = null
        categoryIdFlow.value = null
        editorMutableFlow.value = null
    }

    fun restart() {
        editorJob = budgetTab.getStateFlow()
            .map { state ->
                when (state) {
                    is BudgetTabState.Loaded -> {
                        val budgetManager = state.budgetManager
                        val editor = budgetManager.getAssignModeEditor()
                        // Focused views are refreshed each time a loaded state yields an editor.
                        focusedViewsRepo.refreshViews()
                        editor
                    }

                    BudgetTabState.Loading -> {
                        null
                    }
                }
            }
            .flowOn(jsDispatcher)
            .onEach {
                editorMutableFlow.value = it
            }
            .launchIn(scope)

        categoryJob = editorMutableFlow
            .combine(categoryIdFlow) { editor, categoryId ->
                if (editor == null || categoryId == null) {
                    return@combine null
                }

                // Recomputed whenever the editor or the id changes, so a new budget editor
                // rebuilds the category editor for the same id.
                withContext(jsDispatcher) {
                    CategoryEditorHolder(categoryId, editor.getCategoryEditor(categoryId))
                }
            }
            .onEach {
                categoryMutableFlow.value = it
            }
            .launchIn(scope)
    }

    fun selectCategory(categoryId: String) {
        categoryIdFlow.value = categoryId
    }
}

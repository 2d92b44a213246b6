/*
 * Turns the budget tab's state stream into one nullable edit target for the editor. Each tab state
 * is mapped on the supplied dispatcher: the tab mode and the selected category decide whether a
 * default-mode category editor or an edit-mode goal editor is built. The result is held as a
 * StateFlow that starts at construction.
 */
package ynab.overview.tabs.budget

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class BudgetTabEditorStateRepo(
    budgetTab: BudgetTab,
    jsDispatcher: CoroutineDispatcher
) {

    /**
     * The upstream is collected in this scope from construction, so the latest target stays
     * available without subscribers.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate)

    /**
     * Null while loading, when no category is selected, or in edit mode when no view state exists
     * for the category.
     */
    val state = budgetTab.getStateFlow()
        .map { tabState ->
            when (tabState) {
                is BudgetTabState.Loaded -> {
                    when (tabState.tabMode) {
                        BudgetTabMode.DEFAULT -> {
                            // The safe cast turns any other selection kind into null, so no editor
                            // is produced.
                            val selection =
                                tabState.selection as? Selection.SelectedCategory

                            selection?.run {
                                val editor = tabState.budgetManager
                                    .getDefaultModeCategoryEditor(categoryId)

                                EditTarget.DefaultModeEdit(
                                    categoryId,
                                    tabState.budgetMonth,
                                    editor,
                                    isDebt
                                )
                            }
                        }
                        BudgetTabMode.EDIT -> {
                            val selection =
                                tabState.selection as? Selection.SelectedCategory

                            selection?.run {
                                // no goal editor when there is no view state for the identifier
                                tabState.budgetManager
                                    .getViewStateModelForIdentifier(viewStateIdentifier)
                                    ?.let {
                                        // Reached only after a view state was found for the same
                                        // identifier.
                                        val editor = tabState.budgetManager
                                            .getGoalEditorForSubCategoryRow(viewStateIdentifier)

                                        EditTarget.EditModeGoal(
                                            categoryId,
                                            tabState.budgetMonth,
                                            editor,
                                            isDebt
                                        )
                                    }
                            }
                        }
                    }
                }
                BudgetTabState.Loading -> null
            }
        }
        .flowOn(jsDispatcher)
        .stateIn(scope, SharingStarted.Eagerly, null)
}

/*
 * Routes drag-to-reorder requests for budget category rows by looking up the dragged row's view
 * state model in the given BudgetManager and forwarding the check or move to it. Only sub category
 * and master category models are handled. Every lookup and call runs inside withContext on the
 * injected dispatcher, so callers must suspend but may call from any context. The move methods do
 * not call the checks themselves, so a move is not blocked by a failed check here.
 */
package ynab.overview.tabs.budget.reorder

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import ynab.sharedlibrary.v8.BudgetManager
import ynab.sharedlibrary.v8.MasterCategoryRowViewState
import ynab.sharedlibrary.v8.MasterCategoryRowViewStateModel
import ynab.sharedlibrary.v8.SubCategoryRowViewStateModel

// Runs the reorder checks and moves for budget rows on the JS dispatcher.
class BudgetReorderWrapper(jsDispatcher: CoroutineDispatcher) {
    /**
     * The single context that all four methods switch to before touching the BudgetManager.
     */
    private val dispatcher = jsDispatcher

    suspend fun canMoveAbove(
        draggedIdentifier: String,
        targetIdentifier: String,
        budgetManager: BudgetManager
    ): Boolean {
        return withContext(dispatcher) {
            // The lookup sits inside withContext too, so no BudgetManager call runs on the
            // caller's thread; an unknown or unsupported row yields false.
            when (val viewStateModel = budgetManager.getViewStateModelForIdentifier(draggedIdentifier)) {
                is SubCategoryRowViewStateModel -> viewStateModel.canMoveAbove(targetIdentifier)
                is MasterCategoryRowViewStateModel -> viewStateModel.canMoveAbove(targetIdentifier)
                else -> false
            }
        }
    }

    suspend fun canMoveBelow(
        draggedIdentifier: String,
        targetIdentifier: String,
        budgetManager: BudgetManager
    ): Boolean {
        return withContext(dispatcher) {
            when (val viewStateModel = budgetManager.getViewStateModelForIdentifier(draggedIdentifier)) {
                is SubCategoryRowViewStateModel -> {
                    // Special case here because we don't want sub categories to be able to move
                    // below a draft master category row.
                    val targetState = budgetManager.getViewStateModelForIdentifier(targetIdentifier)
                        ?.getState() ?: return@withContext false

                    // For example, a sub category dropped below a draft master row gets false even
                    // if its own model would allow it; an unknown target also yields false before
                    // the model is asked.
                    if (targetState is MasterCategoryRowViewState && targetState.isDraft) {
                        false
                    } else {
                        viewStateModel.canMoveBelow(targetIdentifier)
                    }
                }
                is MasterCategoryRowViewStateModel -> viewStateModel.canMoveBelow(targetIdentifier)
                else -> false
            }
        }
    }

    suspend fun moveAbove(
        draggedIdentifier: String,
        targetIdentifier: String,
        budgetManager: BudgetManager
    ) {
        withContext(dispatcher) {
            when (val viewStateModel = budgetManager.getViewStateModelForIdentifier(draggedIdentifier)) {
                is SubCategoryRowViewStateModel -> viewStateModel.onMoveAbove(targetIdentifier)
                is MasterCategoryRowViewStateModel -> viewStateModel.onMoveAbove(targetIdentifier)
                // A missing dragged row makes the move a no-op, while any other model type throws
                // IllegalStateException through error().
                null -> {}
                else -> {
                    error("moveAbove not implemented for $viewStateModel.")
                }
            }
        }
    }

    suspend fun moveBelow(
        draggedIdentifier: String,
        targetIdentifier: String,
        budgetManager: BudgetManager
    ) {
        withContext(dispatcher) {
            when (val viewStateModel = budgetManager.getViewStateModelForIdentifier(draggedIdentifier)) {
                is SubCategoryRowViewStateModel -> viewStateModel.onMoveBelow(targetIdentifier)
                is MasterCategoryRowViewStateModel -> viewStateModel.onMoveBelow(targetIdentifier)
                // Same rule as moveAbove: null is ignored, other unsupported types throw.
                null -> {}
                else -> {
                    error("moveBelow not implemented for $viewStateModel.")
                }
            }
        }
    }

}

/*
 * Drives a CategoryRemovalFlow one step at a time, caching whatever ViewStateModel the flow last
 * produced. Each user event is accepted only when the cached model has the matching type: it is
 * passed to that model on jsDispatcher, and then the flow is asked for its next model. An event
 * arriving in any other state is logged through Timber and otherwise ignored. advance must be
 * called first, because the cache starts null and every handler rejects a null model.
 */
package ynab.overview.tabs.budget

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import timber.log.Timber
import ynab.sharedlibrary.v8.ActionSheetViewStateModel
import ynab.sharedlibrary.v8.AlertViewStateModel
import ynab.sharedlibrary.v8.CategoryRecategorizationViewStateModel
import ynab.sharedlibrary.v8.CategoryRemovalFlow
import ynab.sharedlibrary.v8.ViewState
import ynab.sharedlibrary.v8.ViewStateModel

class CategoryRemovalHelper(
    val identifierBeingRemoved: String,
    private val flow: CategoryRemovalFlow,
    private val jsDispatcher: CoroutineDispatcher
) {

    /**
     * Null until the first advance, and replaced after each accepted event.
     */
    private var viewStateModel: ViewStateModel? = null

    private suspend fun advanceViewStateModel() {
        // Runs on the caller's dispatcher when reached through advance, but on jsDispatcher when
        // reached from an event handler.
        viewStateModel = flow.nextViewStateModel()
    }
    suspend fun advance() {
        advanceViewStateModel()
    }

    suspend fun onActionSheetButtonTapped(buttonIdentifier: String) {
        // Copying the field into a local lets the is-check smart-cast it for the rest of the
        // method.
        val vsm = viewStateModel
        if (vsm is ActionSheetViewStateModel) {
            // The button press and the request for the next model share one withContext block, so
            // the next model is fetched only after the press has been handled.
            withContext(jsDispatcher) {
                vsm.buttonPressed(buttonIdentifier)
                advanceViewStateModel()
            }
        } else {
            // Logs instead of throwing, so a stray tap leaves the current model in place; a null
            // model prints as null.
            Timber.e(IllegalStateException("Action Sheet button tapped but view state is ${vsm?.getState()?.type}"))
        }
    }

    suspend fun onAlertTapped(buttonIdentifier: String) {
        val vsm = viewStateModel
        if (vsm is AlertViewStateModel) {
            withContext(jsDispatcher) {
                vsm.buttonPressed(buttonIdentifier)
                advanceViewStateModel()
            }
        } else {
            Timber.e(IllegalStateException("Alert button tapped but view state is ${vsm?.getState()?.type}"))
        }
    }

    suspend fun onCategorySelected(categoryId: String) {
        val vsm = viewStateModel
        if (vsm is CategoryRecategorizationViewStateModel) {
            withContext(jsDispatcher) {
                vsm.categorySelected(categoryId)
                advanceViewStateModel()
            }
        } else {
            Timber.e(IllegalStateException("Category selected but view state is ${vsm?.getState()?.type}"))
        }
    }

    suspend fun onCategorySelectionCanceled() {
        val vsm = viewStateModel
        if (vsm is CategoryRecategorizationViewStateModel) {
            withContext(jsDispatcher) {
                vsm.categorySelectionCanceled()
                advanceViewStateModel()
            }
        } else {
            Timber.e(IllegalStateException("Category selection canceled but view state is ${vsm?.getState()?.type}"))
        }
    }

    suspend fun getCurrentState(): ViewState? {
        // Returns null before the first advance, and never advances the flow itself.
        return viewStateModel?.getState()
    }
}

/*
 * Builds the view state for one category's money moves and exposes it as a StateFlow that starts
 * at LoadingState. The single Unit emission is mapped through buildViewState only when the first
 * collector arrives. The result is then kept for later collectors and is not rebuilt.
 * buildViewState waits for the V8 shared library, asks a money-moves manager for the title and
 * rows, and chooses between content and error states.
 */
package ynab.app.moneymoves

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.withContext
import ynab.shared_library_ui.BaseViewModel
import ynab.sharedlibrary.v8.CategoryMoneyMovesManager
import ynab.sharedlibrary.v8.V8SharedLibrary
import ynab.sharedlibrary.v8.titleOrEmpty
import ynab.utils.Message

class CategoryMovesViewModel(
    private val mscbId: String,
    private val sharedLibrary: V8SharedLibrary
): BaseViewModel<CategoryMovesViewState>() {
    /**
     * SharingStarted.Lazily holds the upstream in viewModelScope from the first subscriber on, so
     * screen rotations reuse the built state.
     */
    val viewStates: StateFlow<CategoryMovesViewState> = flowOf(Unit) // Trigger on start
        .map { buildViewState() }
        .stateIn(viewModelScope, SharingStarted.Lazily, CategoryMovesViewState.LoadingState)

    private suspend fun buildViewState(): CategoryMovesViewState =
        withContext(sharedLibrary.jsDispatcher) {
            val moneyMovesManager = CategoryMoneyMovesManager.createInstance(
                    sharedLibrary.awaitInitializedV8(),
                    mscbId)
            val title = moneyMovesManager.getTitle()
            val items = moneyMovesManager.getViewStates()

            // An empty row list becomes an ErrorState built from the manager's empty view, whose
            // title falls back through titleOrEmpty.
            if (items.isEmpty()) {
                val emptyVs = moneyMovesManager.getEmptyView().getState().run {
                    CategoryMovesViewState.ErrorState(title, Message(titleOrEmpty(), detail))
                }

                emptyVs
            } else {
                CategoryMovesViewState.ContentState(title, items)
            }
        }
}

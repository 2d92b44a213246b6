/*
 * Screen states for category moves: loading, a titled error carrying a Message, or titled content
 * holding the scrolling rows to render.
 */
package ynab.app.moneymoves

import ynab.sharedlibrary.v8.ViewState
import ynab.utils.Message

sealed interface CategoryMovesViewState {
    sealed interface TitledScreenState : CategoryMovesViewState {
        val screenTitle: String
    }

    class ErrorState(override val screenTitle: String, val message: Message) : TitledScreenState

    class ContentState(
        override val screenTitle: String,
        val scrollingRows: List<ViewState>
    ) : TitledScreenState

    data object LoadingState : CategoryMovesViewState
}

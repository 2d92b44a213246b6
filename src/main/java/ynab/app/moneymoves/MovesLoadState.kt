package ynab.app.moneymoves

import ynab.sharedlibrary.v8.ViewState
import ynab.utils.Message

/**
 * Like CategoryMovesViewState but without a title. It holds rows on success and a Message on failure.
 */
sealed class MovesLoadState {
    class Success(val viewStates: List<ViewState>) : MovesLoadState()
    class Failure(val message: Message) : MovesLoadState()
    data object Loading : MovesLoadState()
}

package ynab.auth.fragments

import ynab.sharedlibrary.v8.AlertCardViewState

/**
 * What the invite-code check shows: a loader while the code is validated, then the server's alert
 * card when the invite can't be used.
 */
internal sealed interface ViewState {
    data object Loading : ViewState

    data class Content(val alertCard: AlertCardViewState) : ViewState
}

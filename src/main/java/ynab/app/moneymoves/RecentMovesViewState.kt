/*
 * Recent moves screen state: loading, or loaded tab names with an optional alert card.
 */
package ynab.app.moneymoves

import ynab.sharedlibrary.v8.AlertCardViewState

sealed class RecentMovesViewState {

    class Loaded(
        val tabNames: List<String>,
        val alertCardViewState: AlertCardViewState?
    ) : RecentMovesViewState()

    data object Loading : RecentMovesViewState()
}

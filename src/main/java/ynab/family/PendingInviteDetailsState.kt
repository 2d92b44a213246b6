/*
 * Models the pending invite details screen as initializing, as ready with its view state, an
 * optional alert and a waiting flag, or as a fatal error that always carries an alert.
 */
package ynab.family

import ynab.sharedlibrary.v8.FamilyPendingInviteDetailsViewState
import ynab.ui_utils.AndroidAlertLabels

sealed interface PendingInviteDetailsState {
    data object Initializing : PendingInviteDetailsState
    data class Ready(
        val state: FamilyPendingInviteDetailsViewState,
        val alert: AndroidAlertLabels?,
        val waiting: Boolean,
    ) : PendingInviteDetailsState
    data class FatalError(val alert: AndroidAlertLabels) : PendingInviteDetailsState
}

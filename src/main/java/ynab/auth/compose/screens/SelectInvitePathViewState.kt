/*
 * Holds the data for choosing an invite path: both names, the existing account email, an optional
 * alert card (null by default) and the helper state.
 */
package ynab.auth.compose.screens

import app.invite.AcceptInviteViewState as AppAcceptInviteViewState
import ynab.sharedlibrary.v8.AlertCardViewState

public data class SelectInvitePathViewState(
    val inviterName: String,
    val inviteeName: String,
    val existingAccountEmail: String,
    val alertCardViewState: AlertCardViewState? = null,
    val acceptInviteHelperViewState: AppAcceptInviteViewState,
)

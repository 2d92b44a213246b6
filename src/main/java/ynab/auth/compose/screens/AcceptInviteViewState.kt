/*
 * Holds the accept-invite form state: inviter and invitee details, the typed password, a waiting
 * flag, optional code and auth errors, and the app-layer helper state.
 */
package ynab.auth.compose.screens

import app.invite.AcceptInviteViewState as AppAcceptInviteViewState
import app.invite.AuthErrorViewState

public data class AcceptInviteViewState(
    val useExistingAccount: Boolean,
    val inviterEmail: String,
    val inviterName: String,
    val inviteeEmail: String,
    val inviteeName: String,
    val inviteePassword: String,
    val isWaiting: Boolean,
    val codeError: CodeError?,
    val authError: AuthErrorViewState?,
    val acceptInviteHelperViewState: AppAcceptInviteViewState,
) {
    /**
     * For example, an email of "  " counts as blank, so submit stays disabled.
     */
    public val isSubmitEnabled: Boolean
        get() = inviteeEmail.isNotBlank() && inviteePassword.isNotBlank() && !isWaiting

    public class CodeError
}

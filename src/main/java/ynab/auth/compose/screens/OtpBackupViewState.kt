/*
 * Holds the immutable state of the backup-code screen. Verify availability is computed from the
 * code and the waiting flag, not stored.
 */
package ynab.auth.compose.screens

import app.invite.AuthAlertState
import app.invite.AuthErrorViewState

data class OtpBackupViewState(
    val code: String,
    val isWaiting: Boolean,
    val authAlert: AuthAlertState<VerificationEvent>?,
    val authError: AuthErrorViewState?
) {

    val isVerifyEnabled: Boolean
        get() {
            return code.isNotBlank() && !isWaiting
        }
}

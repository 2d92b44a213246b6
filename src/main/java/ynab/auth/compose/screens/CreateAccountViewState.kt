/*
 * Holds the create-account form state and decides whether submit is enabled: non-blank
 * credentials, no pending request.
 */
package ynab.auth.compose.screens

data class CreateAccountViewState(
    val email: String,
    val password: String,
    val isWaiting: Boolean,
    val dialog: SignUpFailure?,
    val isDebugOptionAvailable: Boolean,
) {
    fun isSubmitEnabled(): Boolean {
        return email.isNotBlank() && password.isNotBlank() && !isWaiting
    }
}

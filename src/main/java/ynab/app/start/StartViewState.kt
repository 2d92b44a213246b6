/*
 * Screen states for startup: launching, upgrading, or a failed upgrade carrying one of three error
 * kinds.
 */
package ynab.app.start

sealed interface StartViewState {
    data object Launching : StartViewState
    data object Upgrading : StartViewState

    data class UpgradingFailed(
        val error: UpgradeError,
    ) : StartViewState {
        enum class UpgradeError {
            UNKNOWN,
            AUTHENTICATION_REQUIRED,
            SUBSCRIPTION_REQUIRED,
        }
    }
}

/*
 * Turns any startup failure into an UpgradingFailed view state, choosing the error kind from the
 * shared library's user-data migration exception.
 */
package ynab.app.start

import ynab.sharedlibrary.SLError

/**
 * Maps startup-related exceptions to [StartViewState] error types.
 */
public fun toStartViewState(throwable: Throwable): StartViewState =
    throwable.mapUpgradeFailure()

private fun Throwable.mapUpgradeFailure(): StartViewState {
    val error: StartViewState.UpgradingFailed.UpgradeError = when (this) {
        is SLError.UserDataMigrationException -> {
            // Status 401 maps to AUTHENTICATION_REQUIRED and 402 maps to SUBSCRIPTION_REQUIRED,
            // while any other code, such as 500, becomes UNKNOWN.
            when (serverError.statusCode) {
                401 -> {
                    StartViewState.UpgradingFailed.UpgradeError.AUTHENTICATION_REQUIRED
                }

                402 -> {
                    StartViewState.UpgradingFailed.UpgradeError.SUBSCRIPTION_REQUIRED
                }

                else -> {
                    StartViewState.UpgradingFailed.UpgradeError.UNKNOWN
                }
            }
        }

        else -> {
            // Every other throwable, including unrelated failures, is reported as UNKNOWN instead
            // of being rethrown.
            StartViewState.UpgradingFailed.UpgradeError.UNKNOWN
        }
    }

    return StartViewState.UpgradingFailed(error)
}

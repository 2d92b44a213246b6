package ynab.app.transaction

/**
 * Returns Unit whether or not the deletion succeeds, so callers never see failures.
 */
internal suspend fun TransactionWorkflowScope.forgetNearbyPayee(
    action: Action.ForgetNearbyPayee
) {
    // Failures are swallowed; the result is not used.
    runCatching {
        deletePayeeLocation.execute(action.locationToRemove)
    }
}

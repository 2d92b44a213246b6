/*
 * Permits setting a location only while the state is not processing; the action's contents are not
 * examined.
 */
package ynab.app.transaction

internal fun TransactionWorkflowScope.isSetLocationAllowed(
    action: Action.SetLocation
): Boolean {
    return isStateNotProcessing(state.value)
}

/*
 * Maps the applied amount type onto the calculator's initial sign behavior: "inflow" for INFLOW
 * and "outflow" for OUTFLOW.
 */
package ynab.app.transaction

import ynab.sharedlibrary.transactionmanager.BaseAmount

internal suspend fun TransactionWorkflowScope.applySignBehavior(
    action: TransactionAction.TypeApplied
) {
    when (action.type) {
        BaseAmount.Type.INFLOW -> calculator.setInitialSignBehavior(
            "inflow"
        )
        BaseAmount.Type.OUTFLOW -> calculator.setInitialSignBehavior(
            "outflow"
        )
    }
}

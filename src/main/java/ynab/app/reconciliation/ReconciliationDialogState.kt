package ynab.app.reconciliation

import ynab.sharedlibrary.v8.ValidationError

/**
 * Which dialog the reconciliation screen shows: success, an adjustment prompt carrying a
 * pre-formatted message, or a validation error.
 */
sealed class ReconciliationDialogState {

    data object SuccessDialog : ReconciliationDialogState()

    data class AdjustmentDialog(
        val formattedMessage: String
    ) : ReconciliationDialogState()

    data class ErrorDialog(
        val error: ValidationError
    ) : ReconciliationDialogState()
}

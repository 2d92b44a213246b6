package ynab.app.dialogs

import android.content.Context
import ynab.app.StringIds
import ynab.shared_library_ui.StyleIds
import ynab.shared_library_ui.validationErrorAlertLabels
import ynab.sharedlibrary.v8.ValidationError

/** Shared dialog that displays a non-fatal validation error to the user.
 *
 * Set a [setFragmentResultListener] before showing the dialog. To create the dialog,
 * use the [ValidationErrorDialogCompanion.create] method.
 */
internal class ValidationErrorDialogFragment : ynab.app.dialogs.ProceedOrCancelDialogFragment() {
    companion object ValidationErrorDialogCompanion {

        /** Creates & returns a new [ProceedOrCancelDialogFragment] for the given validation [error]. */
        fun create(context: Context, requestKey: String, error: ValidationError): ynab.app.dialogs.ProceedOrCancelDialogFragment {
            val labels = validationErrorAlertLabels(error)
            val title = labels.titleText
            val message = labels.messageText
            // Identifiers with no entry in errorLabels use the default proceed label.
            val proceed = context.getString(
                errorLabels[error.identifier] ?: StringIds.defaultProceed
            )

            // This returns a plain ProceedOrCancelDialogFragment with no result map, so the
            // listener can use isProceed but not value.
            return ProceedOrCancelDialogFragment.newInstance<Any>(
                requestKey, title, message, proceed, overrideThemeResId = StyleIds.dialogTheme
            )
        }

        /**
         * Keyed by ValidationError.identifier.
         */
        private val errorLabels = mapOf(
            "verify_delete" to StringIds.verifyDeleteProceed,
            "has_reconciled_transactions" to StringIds.hasReconciledTransactionsProceed
        )
    }
}

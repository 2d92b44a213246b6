/*
 * Turns a transaction-screen notice into a dialog and reports the user's choice back as an Action
 * through onAction. TransactionMessage switches on the notice subtype. Most subtypes show a
 * two-button dialog whose confirm button sends a forcing action and whose cancel button sends
 * ClearMessage. Validation errors go to renderErrorMessage, which switches again on an identifier
 * string. Each button is wired through a small private helper that wraps one onAction call, so the
 * button-to-Action mapping lives in those helpers. Confirm labels come from the notice's own
 * positiveLabel when it is present, otherwise from a fixed string resource per case.
 */
package ynab.app.transaction

import app.alertdialogs.AlertLabelsDialog
import app.alertdialogs.showThreeButtonDialog
import app.alertdialogs.showTwoButtonDialog
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ynab.app.StringIds
import ynab.app.transaction.Action.ClearMessage
import ynab.app.transaction.Action.EditParentTransaction
import ynab.app.transaction.Action.ForceDelete
import ynab.app.transaction.Action.ForceReject
import ynab.app.transaction.Action.ForceSave
import ynab.app.transaction.Action.ForceUnmatch
import ynab.app.transaction.Action.Save
import ynab.app.transaction.Action.SplitAdjustManually
import ynab.app.transaction.Action.SplitAutoDistribute
import ynab.app.transaction.Action.SplitUpdateTotal
import ynab.app.transaction.TransactionViewState.Notice
import ynab.app.transaction.TransactionViewState.Notice.DismissedNotice
import ynab.app.transaction.TransactionViewState.Notice.ErrorNotice
import ynab.app.transaction.TransactionViewState.Notice.InfoNotice
import ynab.app.transaction.TransactionViewState.Notice.PromptNotice
import ynab.app.transaction.TransactionViewState.Notice.SuccessNotice
import ynab.app.transaction.TransactionViewState.Notice.ValidationErrorNotice
import ynab.app.transaction.TransactionViewState.Notice.WarningNotice
import ynab.app.util.toAndroidAlertLabels
import ynab.ui_utils.AndroidAlertLabels

// Picks the dialog by the validation error identifier; unknown identifiers get a plain alert.
@Composable
private fun renderErrorMessage(
    notice: ValidationErrorNotice,
    onAction: (Action) -> Unit,
) {
    // Identifiers are matched as exact strings. Any other value, including a misspelled one, falls
    // to the else branch, whose only callback clears the message.
    when (notice.transactionValidationErrorIdentifier) {
        "DebtPaymentCategoryError" -> AlertLabelsDialog(
            labels = AndroidAlertLabels.create(
                notice.message.title,
                stringResource(StringIds.debtPaymentCategoryError),
            ),
            onDismiss = { dismissDebtPayment(onAction) },
        )
        "CategoryIsMissing" -> {
            // This branch reads message.title and detail directly rather than the converted
            // AlertLabels that TransactionMessage uses.
            val title = notice.message.title
            val message = notice.message.detail
            // The fallback label is Save because confirming re-sends Save with
            // allowMissingCategory set, so the transaction is saved without a category.
            val okButtonText = notice.message.positiveLabel ?: stringResource(StringIds.save)
            val cancelButtonText = stringResource(StringIds.cancel)
            showTwoButtonDialog(
                text = message,
                confirmButtonText = okButtonText,
                onConfirmRequest = { requestCategory(onAction) },
                dismissButtonText = cancelButtonText,
                onDismissRequest = { dismissCategoryMissing(onAction) },
                isConfirmDestructive = false,
                title = title,
            )
        }
        "SplitsDoNotMatchTransactionTotal" -> {
            val title = notice.message.title
            val message = notice.message.detail
            val apply = stringResource(StringIds.splitsAutoDistribute)
            val cancel = stringResource(StringIds.splitsUpdateTotal)
            val adjustManually = stringResource(StringIds.splitsAdjustManually)
            // Button order is auto-distribute, then update total, then adjust manually; the
            // variable named cancel holds the update-total label and sends SplitUpdateTotal.
            // Dismissing outside the buttons sends no action, so the notice is not cleared that
            // way.
            showThreeButtonDialog(
                text = message,
                firstButtonText = apply,
                onFirstAction = { splitsMismatchFix(onAction) },
                secondButtonText = cancel,
                onSecondAction = { splitsMismatchCancel(onAction) },
                thirdButtonText = adjustManually,
                onThirdAction = { splitsMismatchSave(onAction) },
                onDismissRequest = { },
                title = title,
            )
        }
        else -> AlertLabelsDialog(
            labels = notice.message.toAndroidAlertLabels(),
            onDismiss = { dismissGenericError(onAction) },
        )
    }
}

/**
 * Shows the dialog for one notice. It must be recomposed with the current notice and emits no
 * action until a button or dismiss callback fires.
 */
@Composable
fun TransactionMessage(
    notice: Notice,
    onAction: (Action) -> Unit,
) {
    // Converted once up front for the two-button branches. PromptNotice converts its message
    // again, and ValidationErrorNotice uses the raw message, so changes to these three values do
    // not reach those two cases.
    val alertLabels = notice.message.toAndroidAlertLabels()
    val title = alertLabels.titleText
    val message = alertLabels.message
    when (notice) {
        is InfoNotice -> {
            // An info notice confirms with Delete by default, is styled destructive, and sends
            // ForceDelete.
            val okButtonText = notice.message.positiveLabel ?: stringResource(StringIds.delete)
            val cancelButtonText = stringResource(StringIds.cancel)
            showTwoButtonDialog(
                text = message,
                confirmButtonText = okButtonText,
                onConfirmRequest = { forceDelete(onAction) },
                dismissButtonText = cancelButtonText,
                onDismissRequest = { dismissAlert(onAction) },
                isConfirmDestructive = true,
                title = title,
            )
        }
        is WarningNotice -> {
            // A warning confirms with Reject by default, is styled destructive, and sends
            // ForceReject.
            val okButtonText = notice.message.positiveLabel ?: stringResource(StringIds.reject)
            val cancelButtonText = stringResource(StringIds.cancel)
            showTwoButtonDialog(
                text = message,
                confirmButtonText = okButtonText,
                onConfirmRequest = { forceReject(onAction) },
                dismissButtonText = cancelButtonText,
                onDismissRequest = { dismissWarning(onAction) },
                isConfirmDestructive = true,
                title = title,
            )
        }
        is ErrorNotice -> {
            // An error notice confirms with Save by default and sends ForceSave, letting the save
            // go through despite the error; it is not styled destructive.
            val okButtonText = notice.message.positiveLabel ?: stringResource(StringIds.save)
            val cancelButtonText = stringResource(StringIds.cancel)
            showTwoButtonDialog(
                text = message,
                confirmButtonText = okButtonText,
                onConfirmRequest = { forceSave(onAction) },
                dismissButtonText = cancelButtonText,
                onDismissRequest = { dismissSaveWarning(onAction) },
                isConfirmDestructive = false,
                title = title,
            )
        }
        is SuccessNotice -> {
            // A success notice offers Unmatch by default and sends ForceUnmatch on confirm.
            val okButtonText = notice.message.positiveLabel ?: stringResource(StringIds.unmatch)
            val cancelButtonText = stringResource(StringIds.cancel)
            showTwoButtonDialog(
                text = message,
                confirmButtonText = okButtonText,
                onConfirmRequest = { forceUnmatch(onAction) },
                dismissButtonText = cancelButtonText,
                onDismissRequest = { dismissUnmatched(onAction) },
                isConfirmDestructive = false,
                title = title,
            )
        }
        is PromptNotice -> AlertLabelsDialog(
            labels = notice.message.toAndroidAlertLabels(),
            onDismiss = { dismissPrompt(onAction) }
        )
        is ValidationErrorNotice -> renderErrorMessage(
            notice = notice,
            onAction = onAction,
        )
        is DismissedNotice -> {
            // A dismissed notice offers to edit the parent transaction and sends
            // EditParentTransaction on confirm.
            val okButtonText = notice.message.positiveLabel ?: stringResource(StringIds.editParentTransaction)
            val cancelButtonText = stringResource(StringIds.cancel)
            showTwoButtonDialog(
                text = message,
                confirmButtonText = okButtonText,
                onConfirmRequest = { editParentTransaction(onAction) },
                dismissButtonText = cancelButtonText,
                onDismissRequest = { dismissSecondary(onAction) },
                isConfirmDestructive = false,
                title = title,
            )
        }
    }
}

/**
 * Every dismiss helper sends ClearMessage, so cancelling any dialog only clears the notice and
 * changes nothing else; the remaining helpers each send one specific action.
 */
private fun dismissAlert(
    onAction: (Action) -> Unit,
) = onAction.invoke(ClearMessage)

private fun forceReject(
    onAction: (Action) -> Unit,
) = onAction.invoke(ForceReject)

private fun forceDelete(
    onAction: (Action) -> Unit,
) = onAction.invoke(ForceDelete)

private fun dismissPrompt(
    onAction: (Action) -> Unit,
) = onAction.invoke(ClearMessage)

private fun dismissDebtPayment(
    onAction: (Action) -> Unit,
) = onAction.invoke(ClearMessage)

private fun editParentTransaction(
    onAction: (Action) -> Unit,
) = onAction.invoke(EditParentTransaction)

private fun dismissSecondary(
    onAction: (Action) -> Unit,
) = onAction.invoke(ClearMessage)

private fun forceSave(
    onAction: (Action) -> Unit,
) = onAction.invoke(ForceSave)

private fun forceUnmatch(
    onAction: (Action) -> Unit,
) = onAction.invoke(ForceUnmatch)

private fun dismissWarning(
    onAction: (Action) -> Unit,
) = onAction.invoke(ClearMessage)

private fun dismissSaveWarning(
    onAction: (Action) -> Unit,
) = onAction.invoke(ClearMessage)

private fun dismissUnmatched(
    onAction: (Action) -> Unit,
) = onAction.invoke(ClearMessage)

/**
 * Despite its name, this does not prompt for a category: it re-sends Save with
 * allowMissingCategory set to true.
 */
private fun requestCategory(
    onAction: (Action) -> Unit,
) = onAction.invoke(Save(allowMissingCategory = true))

private fun dismissCategoryMissing(
    onAction: (Action) -> Unit,
) = onAction.invoke(ClearMessage)

/**
 * Bound to the first button of the splits mismatch dialog.
 */
private fun splitsMismatchFix(
    onAction: (Action) -> Unit,
) = onAction.invoke(SplitAutoDistribute)

/**
 * Bound to the second button, labelled with the update-total text, and sends SplitUpdateTotal
 * rather than clearing the message.
 */
private fun splitsMismatchCancel(
    onAction: (Action) -> Unit,
) = onAction.invoke(SplitUpdateTotal)

/**
 * Bound to the third button; it sends SplitAdjustManually and does not save anything itself.
 */
private fun splitsMismatchSave(
    onAction: (Action) -> Unit,
) = onAction.invoke(SplitAdjustManually)

/**
 * Used for validation errors whose identifier matches none of the named cases.
 */
private fun dismissGenericError(
    onAction: (Action) -> Unit,
) = onAction.invoke(ClearMessage)

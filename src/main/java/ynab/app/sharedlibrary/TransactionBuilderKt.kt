/*
 * Converts between TransactionBuilder fields and app-side types. Cleared status goes to and from
 * its name string, the account becomes a SelectableAccount, and the payee becomes a PayeeChoice.
 * The account and payee conversions return null when a required builder field is absent.
 */
package ynab.app.sharedlibrary

import ynab.app.edit.PayeeChoice
import ynab.app.edit.SelectableAccount
import ynab.sharedlibrary.transactionmanager.TransactionBuilder

fun TransactionBuilder.getClearedStatus(): ClearedStatus = cleared.toClearedStatus()

/**
 * Returns null if either accountId or accountName is null. The remaining fields are passed through
 * as they are.
 */
fun TransactionBuilder.toSelectableAccount(): SelectableAccount? {
    return SelectableAccount(
            accountId ?: return null,
            accountName ?: return null,
            accountOnBudget,
            getAccountType()
    )
}

fun TransactionBuilder.toPayeeItem(): PayeeChoice? {
    val display = payeeDisplayName ?: return null
    // A transfer account name takes precedence over payeeId. This branch requires
    // transferAccountId to be non-null whenever the name is set.
    return if (transferAccountName != null) {
        PayeeChoice.TransferChoice(
                display,
                transferAccountId!!,
                transferAccountName!!,
                transferAccountOnBudget
        )
    } else if (payeeId != null) {
        PayeeChoice.NamedPayeeChoice.PayeeIdChoice(display, payeeId!!)
    } else {
        // With neither a transfer account nor a payee id, only the display name is kept.
        PayeeChoice.NamedPayeeChoice.NoPayeeChoice(display)
    }
}

fun TransactionBuilder.setClearedStatus(value: ClearedStatus) {
    cleared = value.slName
}

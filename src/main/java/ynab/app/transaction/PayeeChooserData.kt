package ynab.app.transaction

import java.time.YearMonth

/**
 * Opens the payee chooser: [payeeId] is the account the payee is chosen for (its own account is
 * no transfer target), [yearMonth] the transaction's month and [selectedPayeeId] the payee
 * already chosen, if any.
 */
data class PayeeChooserData(
    val payeeId: String?,
    val yearMonth: YearMonth,
    val selectedPayeeId: String?,
)

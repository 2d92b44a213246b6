/*
 * Pairs a dialog button's style and label with the caller-defined action value it reports.
 */
package app.invite

import ynab.uicomponents.alertdialogs.YnabDialogButtonType

data class AuthAlertButton<T>(
    val type: YnabDialogButtonType,
    val text: String,
    val action: T,
)

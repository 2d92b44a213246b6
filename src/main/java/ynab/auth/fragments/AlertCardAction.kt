/*
 * Alert card events: a dismissal, or a button press carrying its identifier and action descriptor.
 */
package ynab.auth.fragments

import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor

sealed interface AlertCardAction {
    data object DismissedAlertCard : AlertCardAction

    data class PressedAlertCardButton(val identifier: String, val action: ViewStateModelActionDescriptor) : AlertCardAction
}

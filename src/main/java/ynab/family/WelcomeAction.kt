package ynab.family

import ynab.sharedlibrary.v8.ViewStateModelActionDescriptor

/** What the family welcome screen asks of its view model; identifiers name view-state models. */
sealed interface WelcomeAction {
    data class MemberSelected(val identifier: String) : WelcomeAction
    data class ActionSelected(val identifier: String, val action: ViewStateModelActionDescriptor) : WelcomeAction
    data class AlertCardAction(val identifier: String) : WelcomeAction
}

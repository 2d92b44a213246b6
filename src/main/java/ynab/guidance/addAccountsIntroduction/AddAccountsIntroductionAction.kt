/*
 * User actions from the add-accounts introduction screen, each one handled by the view model's
 * handle method.
 */
package ynab.guidance.addAccountsIntroduction

internal sealed interface AddAccountsIntroductionAction {
    data object BackPressed : AddAccountsIntroductionAction
    data object CloseTapped : AddAccountsIntroductionAction
    data object LetsGoTapped : AddAccountsIntroductionAction
    data object InformationBoxExpanded : AddAccountsIntroductionAction
}

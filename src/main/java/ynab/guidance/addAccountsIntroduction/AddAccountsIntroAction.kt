/*
 * Lists the two ways the add-accounts introduction can end: completed or cancelled.
 */
package ynab.guidance.addAccountsIntroduction

sealed interface AddAccountsIntroAction {
  data object CompleteAddAccountsIntro : AddAccountsIntroAction
  data object CancelAddAccountsIntro : AddAccountsIntroAction
}

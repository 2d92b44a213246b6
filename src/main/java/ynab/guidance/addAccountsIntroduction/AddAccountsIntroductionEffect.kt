/*
 * One-shot outcomes the view model emits so the fragment can finish the activity.
 */
package ynab.guidance.addAccountsIntroduction

internal sealed interface AddAccountsIntroductionEffect {
    object CompleteAddAccountsIntro : AddAccountsIntroductionEffect
    object CancelAddAccountsIntro : AddAccountsIntroductionEffect
}

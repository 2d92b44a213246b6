/*
 * HiltAddAccountsIntroductionFragment casts its component to this type to inject the fragment.
 */
package ynab.guidance.addAccountsIntroduction;

public abstract interface AddAccountsIntroductionFragmentInjector {
  abstract void inject(AddAccountsIntroductionFragment addAccountsIntroductionFragment);
}

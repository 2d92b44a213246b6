/*
 * Creates an AcceptInviteViewModel for a given useExistingAccount flag.
 */
package ynab.auth.fragments

public interface AcceptInviteViewModelFactory {
  public fun create(useExistingAccount: Boolean): AcceptInviteViewModel
}

/*
 * Declares one method that injects dependencies into an InviteMemberFragment.
 */
package ynab.family;

public interface InviteMemberFragmentInjector {
  void inject(InviteMemberFragment inviteMemberFragment);
}

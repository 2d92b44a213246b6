/*
 * Declares one method that injects dependencies into a MemberListFragment.
 */
package ynab.family;

public interface MemberListFragmentInjector {
  void inject(MemberListFragment memberListFragment);
}

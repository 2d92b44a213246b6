/*
 * Injection callback that SelectInvitePathFragmentComponentBase.inject calls on the generated
 * component.
 */
package ynab.auth.fragments;

public interface SelectInvitePathFragmentInjector {
    void injectSelectInvitePathFragment(SelectInvitePathFragment fragment);
}

/*
 * Injection callback that ValidateInviteCodeFragmentComponentBase.inject calls on the generated
 * component.
 */
package ynab.auth.fragments;

public interface ValidateInviteCodeFragmentInjector {
    void injectValidateInviteCodeFragment(ValidateInviteCodeFragment fragment);
}

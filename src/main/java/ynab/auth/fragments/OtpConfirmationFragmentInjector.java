/*
 * Injection callback that OtpConfirmationFragmentComponentBase.inject calls on the generated
 * component.
 */
package ynab.auth.fragments;

public interface OtpConfirmationFragmentInjector {
    void injectOtpConfirmationFragment(OtpConfirmationFragment fragment);
}

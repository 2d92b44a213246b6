/*
 * Injection callback that OtpBackupFragmentComponentBase.inject calls on the generated component.
 */
package ynab.auth.fragments;

public interface OtpBackupFragmentInjector {
    void injectOtpBackupFragment(OtpBackupFragment fragment);
}

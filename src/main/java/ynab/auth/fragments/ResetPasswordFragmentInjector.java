package ynab.auth.fragments;

/**
 * Single-method interface that receives a ResetPasswordFragment through
 * injectResetPasswordFragment.
 */
public interface ResetPasswordFragmentInjector {
  void injectResetPasswordFragment(ResetPasswordFragment resetPasswordFragment);
}

package ynab.auth.fragments;

/**
 * Single-method interface that receives an OtpDisabledFragment through injectOtpDisabledFragment.
 */
public interface OtpDisabledFragmentInjector {
  void injectOtpDisabledFragment(OtpDisabledFragment otpDisabledFragment);
}

/*
 * Assigns the given PolicyAgreementSync to the activity's checker field, overwriting any earlier
 * value.
 */
package ynab.privacypolicy.ui;

import app.privacypolicy.PolicyAgreementSync;

  public final class PrivacyPolicyFieldInjector {

  public static void injectProvider(PrivacyPolicyUpdateActivity instance, PolicyAgreementSync provider) {
      instance.checker = provider;
  }
}

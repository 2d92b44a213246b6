/*
 * Declares the single method a component implements to inject a PrivacyPolicyUpdateActivity.
 */
package ynab.privacypolicy.ui;

public interface PrivacyPolicyUpdateActivityInjector {

    void injectActivity(PrivacyPolicyUpdateActivity activity);
}

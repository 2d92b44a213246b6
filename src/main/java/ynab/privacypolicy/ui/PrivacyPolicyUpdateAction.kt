/*
 * User choices on the policy update screen, passed to the view model's handle.
 */
package ynab.privacypolicy.ui

enum class PrivacyPolicyUpdateAction {
    ACCEPT,
    SHOW_POLICY
}

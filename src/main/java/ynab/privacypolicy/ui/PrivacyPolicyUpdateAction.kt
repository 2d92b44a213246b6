package ynab.privacypolicy.ui

/**
 * User choices on the update screen, passed to the view model's handle.
 */
internal enum class PrivacyPolicyUpdateAction {
    ACCEPT,
    SHOW_POLICY
}

/*
 * Tells the screen which SSO flow to start: Apple, with a flag for using an existing account, or
 * Google, which carries no data.
 */
package ynab.auth.fragments

sealed interface SsoLaunchAction {
    data class LaunchAppleSso(val useExistingAccount: Boolean) : SsoLaunchAction
    data object LaunchGoogleSso: SsoLaunchAction
}

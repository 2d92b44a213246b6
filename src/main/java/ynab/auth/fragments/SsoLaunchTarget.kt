/*
 * Two singleton sign-on cases, separate objects from LaunchTarget's same-named ones, without the
 * account-settings case.
 */
package ynab.auth.fragments

sealed interface SsoLaunchTarget {
    data object LaunchGoogleSso : SsoLaunchTarget

    data object LaunchAppleSso : SsoLaunchTarget
}

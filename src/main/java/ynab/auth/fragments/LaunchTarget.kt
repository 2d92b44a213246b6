/*
 * Three singleton cases, so a when over LaunchTarget can be exhaustive without an else.
 */
package ynab.auth.fragments

sealed interface LaunchTarget {

    data object LaunchGoogleSso : LaunchTarget

    data object LaunchAppleSso : LaunchTarget

    data object LaunchAccountSettings : LaunchTarget
}

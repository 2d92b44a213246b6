/*
 * A sealed direction type with a single stateless data object case.
 */
package ynab.auth.fragments

sealed interface AccountSettingsDirections {
  public data object LaunchAccountSettings : AccountSettingsDirections
}

/*
 * Defines the two user actions the fresh start screen reports.
 */
package ynab.app.freshstart

sealed interface FreshStartAction {
  data object PressedFreshStart : FreshStartAction
  data object DismissedAlert : FreshStartAction
}

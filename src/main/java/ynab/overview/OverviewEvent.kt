/*
 * Overview screen events, such as AccountSelected with a nullable account id.
 */
package ynab.overview

sealed class OverviewEvent {
  class AccountSelected(val accountId: String?) : OverviewEvent()
}

/*
 * Badge display choice: a Count to show, or HIDDEN, printed as Hide.
 */
package ynab.overview

sealed class BadgeState {
  class Count(val count: Int) : BadgeState()
  data object HIDDEN : BadgeState() {
    override fun toString() = "Hide"
  }
}

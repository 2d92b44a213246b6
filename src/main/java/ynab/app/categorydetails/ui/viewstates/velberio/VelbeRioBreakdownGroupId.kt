/*
 * Declares a closed set of three identifiers with no other state or behavior.
 */
package ynab.app.categorydetails.ui.viewstates.velberio

enum class VelbeRioBreakdownGroupId {
  AvailableForPayment,
  CurrentBalance,
  TotalUnderfunded
}

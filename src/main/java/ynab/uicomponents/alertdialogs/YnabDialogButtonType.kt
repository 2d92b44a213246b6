/*
 * Four constants naming dialog button types; they carry no behaviour of their own.
 */
package ynab.uicomponents.alertdialogs

enum class YnabDialogButtonType {
  Cancellation, Destructive, Regular, Secondary
}

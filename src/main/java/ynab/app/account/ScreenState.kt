/*
 * Modes of the account screen: editing, or choosing a loan type.
 */
package ynab.app.account

enum class ScreenState {
  EDIT,
  PICK_LOAN_TYPE
}

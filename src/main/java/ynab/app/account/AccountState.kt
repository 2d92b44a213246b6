/*
 * Immutable snapshot of the account screen: its sections, the current mode, and an optional alert,
 * alert card and validation error, each absent by default.
 */
package ynab.app.account

import ynab.sharedlibrary.v8.AlertCardViewState
import ynab.sharedlibrary.v8.AlertViewState
import ynab.sharedlibrary.v8.ValidationError
import ynab.sharedlibrary.v8.ViewStateSection

data class AccountState(
  val data: List<ViewStateSection>,
  val screenState: ScreenState,
  val alert: AlertViewState? = null,
  val alertCard: AlertCardViewState? = null,
  val validationError: ValidationError? = null
)

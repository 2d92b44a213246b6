/*
 * Carries every value the settings screen displays, from budget name and email to app lock flags,
 * version strings and an optional alert.
 */
package settings

import ynab.ui_utils.AndroidAlertLabels
import ynab.uicomponents.settings.SettingsEmailProvider

data class SettingsScreenViewState(
  val showPartialMenu: Boolean,
  val currentBudgetName: String,
  val email: String,
  val emailProvider: SettingsEmailProvider,
  val isAppLockAvailable: Boolean,
  val isAppLockEnabled: Boolean,
  val appVersion: String,
  val gitHash: String,
  val alert: AndroidAlertLabels?,
)

/*
 * Sealed base of every error that saving budget settings can return.
 */
package ynab.slik.domain.savebudgetsettings

import ynab.validation.ValidationIssue

sealed class SaveBudgetSettingsError : ValidationIssue()

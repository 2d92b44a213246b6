/*
 * Sealed base for the field-level errors found by BudgetSettingsChecker.
 */
package ynab.slik.domain.savebudgetsettings

import ynab.validation.FieldError

sealed class ValidationError2 : FieldError()

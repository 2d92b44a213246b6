/*
 * Error returned when no budget loads for the given version id.
 */
package ynab.slik.domain.savebudgetsettings

class BudgetNotFound : SaveBudgetSettingsError()

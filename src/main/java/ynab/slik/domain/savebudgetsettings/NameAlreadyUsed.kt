/*
 * Error returned when another budget of the same user already has this name.
 */
package ynab.slik.domain.savebudgetsettings

class NameAlreadyUsed : SaveBudgetSettingsError()

/*
 * Common type for every wizard step, plus the states before the start and after completion.
 */
package ynab.category_wizard.domain

sealed interface WizardState {

  data object NotStarted : WizardState

  data object Completed : WizardState
}

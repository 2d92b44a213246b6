/*
 * Sealed root type for questionnaire steps and for the generating and preview states.
 */
package ynab.category_wizard.presentation

sealed interface WizardViewState

/*
 * Lists the three ways a questionnaire can end: completed, cancelled or log out.
 */
package ynab.category_wizard.presentation

sealed interface QuestionnaireOutcome {
    data object Completed : QuestionnaireOutcome
    data object Cancelled : QuestionnaireOutcome
    data object LogOut : QuestionnaireOutcome
}

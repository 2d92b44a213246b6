/*
 * Gives every questionnaire step a shared set of fields: identifier, progress, transition and
 * flags for the back and log-out buttons.
 */
package ynab.category_wizard.presentation

sealed interface QuestionnaireViewState : WizardViewState {

    enum class Transition {
        NONE,
        NEXT,
        BACK
    }

    val identifier: String

    /**
     * Nullable, so a step can have no delay value at all.
     */
    val transitionDelayInMillis: Int?

    val progress: Float

    val transition: Transition

    val showBackNavigationButton: Boolean

    val showLogOutButton: Boolean
}

/*
 * Immutable state for one single-choice questionnaire step: the navigation fields shared through
 * QuestionnaireViewState, plus the step's image, copy, selectable options and its next and skip
 * buttons, either of which may be null.
 */
package ynab.category_wizard.presentation

import copy.Copy as CategoryWizardCopy
import ynab.category_wizard.domain.CategoryWizardImageDescriptor
import ynab.category_wizard.domain.Option

data class SingleSelectViewState(
    override val identifier: String,
    override val progress: Float,
    override val transitionDelayInMillis: Int?,
    override val transition: QuestionnaireViewState.Transition,
    override val showBackNavigationButton: Boolean,
    override val showLogOutButton: Boolean,
    val image: CategoryWizardImageDescriptor,
    val copy: CategoryWizardCopy,
    val options: List<Option>,
    val nextButton: ButtonViewState?,
    val skipButton: ButtonViewState?,
) : QuestionnaireViewState

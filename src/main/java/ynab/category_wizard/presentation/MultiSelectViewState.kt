/*
 * Defines a questionnaire step that offers a list of Option values beside an image and copy, with
 * a next button and an optional skip button.
 */
package ynab.category_wizard.presentation

import copy.Copy
import ynab.category_wizard.domain.CategoryWizardImageDescriptor
import ynab.category_wizard.domain.Option

/**
 * skipButton is nullable, so a step can be built without one, while nextButton must always be
 * given.
 */
data class MultiSelectViewState(
    override val identifier: String,
    override val progress: Float,
    override val transitionDelayInMillis: Int?,
    override val transition: QuestionnaireViewState.Transition,
    override val showBackNavigationButton: Boolean,
    override val showLogOutButton: Boolean,

    val image: CategoryWizardImageDescriptor,
    val copy: Copy,
    val options: List<Option>,
    val nextButton: ButtonViewState,
    val skipButton: ButtonViewState?
) : QuestionnaireViewState

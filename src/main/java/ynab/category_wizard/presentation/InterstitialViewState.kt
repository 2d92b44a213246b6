/*
 * Defines a questionnaire step that shows an image and copy with a single next button, on top of
 * the step fields shared through QuestionnaireViewState.
 */
package ynab.category_wizard.presentation

import copy.Copy
import ynab.category_wizard.domain.CategoryWizardImageDescriptor

/**
 * Unlike MultiSelectViewState, it has no options and no skip button.
 */
data class InterstitialViewState(
    override val identifier: String,
    override val progress: Float,
    override val transitionDelayInMillis: Int?,
    override val transition: QuestionnaireViewState.Transition,
    override val showBackNavigationButton: Boolean,
    override val showLogOutButton: Boolean,

    val image: CategoryWizardImageDescriptor,
    val copy: Copy,
    val nextButton: ButtonViewState
) : QuestionnaireViewState

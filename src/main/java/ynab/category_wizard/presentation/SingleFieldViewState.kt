/*
 * Defines a questionnaire step with one text field, described by its title, hint, current text and
 * maximum length, plus an image, copy and a next button.
 */
package ynab.category_wizard.presentation

import copy.Copy
import ynab.category_wizard.domain.CategoryWizardImageDescriptor

/**
 * The current text and the maximum length are stored as separate values, and because this is a
 * data class, any change to the text produces a new state that is not equal to the old one.
 */
data class SingleFieldViewState(
    override val identifier: String,
    override val progress: Float,
    override val transitionDelayInMillis: Int?,
    override val transition: QuestionnaireViewState.Transition,
    override val showBackNavigationButton: Boolean,
    override val showLogOutButton: Boolean,

    val image: CategoryWizardImageDescriptor,
    val copy: Copy,
    val fieldTitle: String,
    val fieldHint: String,
    val fieldCurrentText: String,
    val fieldMaxLength: Int,
    val nextButton: ButtonViewState
) : QuestionnaireViewState

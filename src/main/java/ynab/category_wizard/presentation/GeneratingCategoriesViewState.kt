/*
 * Bundles an image, copy and a millisecond duration into a WizardViewState that is not a
 * questionnaire step.
 */
package ynab.category_wizard.presentation

import copy.Copy
import ynab.category_wizard.domain.CategoryWizardImageDescriptor

data class GeneratingCategoriesViewState(
    val image: CategoryWizardImageDescriptor,
    val copy: Copy,
    val durationInMilliseconds: Long
) : WizardViewState

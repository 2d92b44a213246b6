/*
 * Holds a preview of CustomMasterCategory2 entries under a budget name, with restart and next
 * buttons.
 */
package ynab.category_wizard.presentation

import copy.Copy
import ynab.category_wizard.domain.CategoryWizardImageDescriptor
import ynab.category_wizard.domain.CustomMasterCategory2

/**
 * It implements WizardViewState directly, so it has no identifier, progress or transition and
 * keeps only showLogOutButton.
 */
data class PreviewCategoriesViewState(
    val budgetName: String,
    val restartButton: ButtonViewState,
    val image: CategoryWizardImageDescriptor,
    val copy: Copy,
    val categories: List<CustomMasterCategory2>,
    val nextButton: ButtonViewState,
    val showLogOutButton: Boolean,
) : WizardViewState

package ynab.app.category_wizard

import ynab.category_wizard.domain.CategoryWizardImageDescriptor
import ynab.category_wizard.domain.CustomMasterCategory2
import ynab.category_wizard.domain.Option
import ynab.sharedlibrary.v8.CategorySetWizardImageDescriptor
import ynab.sharedlibrary.v8.Checkbox
import ynab.sharedlibrary.v8.CustomMasterCategory

fun CustomMasterCategory.toDomainCategory(): CustomMasterCategory2 =
    mapCategory()

fun Checkbox.toDomainOption(): Option =
    mapCheckbox()

fun CategorySetWizardImageDescriptor.toDomainImageDescriptor(): CategoryWizardImageDescriptor =
    mapImageDescriptor()

/**
 * Copies the name and subcategories as they are, with no per-item mapping of the subcategories.
 */
private fun CustomMasterCategory.mapCategory() = CustomMasterCategory2(
    name = name,
    subcategories = subcategories
)

/**
 * The checkbox value becomes the option id, its label becomes the shown text, and its checked
 * state becomes the selection.
 */
private fun Checkbox.mapCheckbox() = Option(
    id = value,
    text = label,
    isSelected = checked,
)

private fun CategorySetWizardImageDescriptor.mapImageDescriptor() = when (this) {
  CategorySetWizardImageDescriptor.None -> CategoryWizardImageDescriptor.NONE
  CategorySetWizardImageDescriptor.Mug -> CategoryWizardImageDescriptor.MUG
  CategorySetWizardImageDescriptor.Plant -> CategoryWizardImageDescriptor.PLANT
  CategorySetWizardImageDescriptor.Popper -> CategoryWizardImageDescriptor.PARTY_POPPER
  CategorySetWizardImageDescriptor.House -> CategoryWizardImageDescriptor.HOUSE
  CategorySetWizardImageDescriptor.LetterBlocks -> CategoryWizardImageDescriptor.BLOCKS
  // Loading has no image of its own here and shares YNAB_TREE with the YnabTree case below.
  CategorySetWizardImageDescriptor.Loading -> CategoryWizardImageDescriptor.YNAB_TREE
  CategorySetWizardImageDescriptor.PalmTree -> CategoryWizardImageDescriptor.PALM_TREE
  CategorySetWizardImageDescriptor.Rocket -> CategoryWizardImageDescriptor.ROCKET
  CategorySetWizardImageDescriptor.Glove -> CategoryWizardImageDescriptor.GLOVE
  CategorySetWizardImageDescriptor.Taxes -> CategoryWizardImageDescriptor.TAXES
  CategorySetWizardImageDescriptor.HighFive -> CategoryWizardImageDescriptor.HIGH_FIVE
  CategorySetWizardImageDescriptor.YnabTree -> CategoryWizardImageDescriptor.YNAB_TREE
}

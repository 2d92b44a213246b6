/*
 * Lists the image keys that wizard page states carry in their imageName field.
 */
package ynab.category_wizard.domain

enum class CategoryWizardImageDescriptor {
  NONE,
  MUG,
  BLOCKS,
  PLANT,
  GLOVE,
  HIGH_FIVE,
  HOUSE,
  PARTY_POPPER,
  TAXES,
  PALM_TREE,
  YNAB_TREE,
  ROCKET
}

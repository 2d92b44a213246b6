/*
 * Wizard state that previews the resulting category groups under a budget name, with a restart
 * button besides the next button; toString prints PreviewPage.
 */
package ynab.category_wizard.domain

import ynab.utils.StyledText

data class PreviewPage2(
  val budgetName: String,
  val restartButtonText: String,
  val imageName: CategoryWizardImageDescriptor,
  val header: String,
  val body: StyledText,
  val categories: List<CustomMasterCategory2>,
  val nextButtonText: String,
) : WizardState {
  override fun toString(): String {
    return "PreviewPage(budgetName=$budgetName, restartButtonText=$restartButtonText, imageName=$imageName, header=$header, body=$body, categories=$categories, nextButtonText=$nextButtonText)"
  }
}

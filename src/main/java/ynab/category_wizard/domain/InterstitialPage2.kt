/*
 * Wizard state for an informational step with an image, an optional header and body, and one next
 * button.
 */
package ynab.category_wizard.domain

import ynab.utils.StyledText

data class InterstitialPage2(
  val identifier: String,
  val progressIndicatorFillPercent: Double,
  val imageName: CategoryWizardImageDescriptor,
  val header: String?,
  val body: StyledText?,
  val nextButtonText: String,
) : WizardState {
  /**
   * Prints the label InterstitialPage, not the class's own name.
   */
  override fun toString(): String {
    return "InterstitialPage(identifier=$identifier, progressIndicatorFillPercent=$progressIndicatorFillPercent, imageName=$imageName, header=$header, body=$body, nextButtonText=$nextButtonText)"
  }
}

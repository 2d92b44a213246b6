/*
 * Wizard state listing options to choose from; each Option carries its own isSelected flag, and
 * the repository's saveSelection takes such a list, while the body and skip button text may be
 * null.
 */
package ynab.category_wizard.domain

import ynab.utils.StyledText

data class MultiSelectPage2(
  val identifier: String,
  val progressIndicatorFillPercent: Double,
  val header: String,
  val imageName: CategoryWizardImageDescriptor,
  val body: StyledText?,
  val options: List<Option>,
  val skipButtonText: String?,
  val nextButtonText: String,
) : WizardState {
  override fun toString(): String {
    return "MultiSelectPage(identifier=$identifier, progressIndicatorFillPercent=$progressIndicatorFillPercent, header=$header, imageName=$imageName, body=$body, options=$options, skipButtonText=$skipButtonText, nextButtonText=$nextButtonText)"
  }
}

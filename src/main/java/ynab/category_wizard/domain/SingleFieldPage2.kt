/*
 * Wizard state for a step with one text field: fieldValue holds any current text and may be null,
 * fieldMaxLength is a Long, and the repository's submitInput takes the entered string; toString
 * prints SingleFieldPage.
 */
package ynab.category_wizard.domain

import ynab.utils.StyledText

data class SingleFieldPage2(
  val identifier: String,
  val progressIndicatorFillPercent: Double,
  val imageName: CategoryWizardImageDescriptor,
  val header: String,
  val body: StyledText,
  val fieldValue: String?,
  val fieldPlaceholder: String,
  val fieldLabel: String,
  val fieldMaxLength: Long,
  val nextButtonText: String,
) : WizardState {
  override fun toString(): String {
    return "SingleFieldPage(identifier=$identifier, progressIndicatorFillPercent=$progressIndicatorFillPercent, imageName=$imageName, header=$header, body=$body, fieldValue=$fieldValue, fieldPlaceholder=$fieldPlaceholder, fieldLabel=$fieldLabel, fieldMaxLength=$fieldMaxLength, nextButtonText=$nextButtonText)"
  }
}

/*
 * Wizard state shown while waiting, with a timeout in milliseconds, an image, a header and a
 * styled body; toString prints LoadingPage.
 */
package ynab.category_wizard.domain

import ynab.utils.StyledText

data class LoadingPage2(
  val timeoutMillis: Long,
  val imageName: CategoryWizardImageDescriptor,
  val header: String,
  val body: StyledText,
) : WizardState {
  override fun toString(): String {
    return "LoadingPage(timeoutMillis=$timeoutMillis, imageName=$imageName, header=$header, body=$body)"
  }
}

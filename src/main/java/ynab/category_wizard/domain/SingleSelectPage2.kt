/*
 * Holds the content of one single-select wizard page as a WizardState, with a progress fill,
 * image, header, optional styled body, options and button labels, where only the skip label is
 * optional.
 */
package ynab.category_wizard.domain

import ynab.utils.StyledText

data class SingleSelectPage2(
    val identifier: String,
    val progressIndicatorFillPercent: Double,
    val imageName: CategoryWizardImageDescriptor,
    val header: String,
    val body: StyledText?,
    val options: List<Option>,
    val skipButtonText: String?,
    val nextButtonText: String
) : WizardState {
    /**
     * The text form labels the value SingleSelectPage, not SingleSelectPage2, while listing every
     * property.
     */
    override fun toString(): String =
        "SingleSelectPage(identifier=$identifier, progressIndicatorFillPercent=$progressIndicatorFillPercent, " +
            "imageName=$imageName, header=$header, body=$body, options=$options, skipButtonText=$skipButtonText, " +
            "nextButtonText=$nextButtonText)"
}

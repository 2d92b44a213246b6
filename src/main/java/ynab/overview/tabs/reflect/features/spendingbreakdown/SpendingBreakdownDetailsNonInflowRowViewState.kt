/*
 * Holds the display data for one non-inflow spending-breakdown row. On construction it builds
 * labelContent, a combined description from the label and value, plus the bar's label when a bar
 * is present. A bar can only be built with a positive proportion.
 */
package ynab.overview.tabs.reflect.features.spendingbreakdown

import ynab.app.StringIds2
import ynab.ui_utils.UiText
import ynab.ui_utils.UiText.UiTextResource

data class SpendingBreakdownDetailsNonInflowRowViewState(
    val label: UiText,
    val value: String,
    val barData: SpendingBarData?,
    val categoryId: String?
) {
    val labelContent: UiText

    data class SpendingBarData(
        val color: Int,
        val exactProportion: Float,
        val label: UiText
    ) {
        init {
            require(exactProportion > 0) { "Spending bars should only be shown for categories with net outflows." }
        }
    }

    init {
        labelContent = if (barData != null) {
            UiTextResource(
                StringIds2.nonInflowRowWithBarDescription,
                label,
                value,
                barData.label,
            )
        } else {
            UiTextResource(StringIds2.nonInflowRowDescription, label, value)
        }
    }
}

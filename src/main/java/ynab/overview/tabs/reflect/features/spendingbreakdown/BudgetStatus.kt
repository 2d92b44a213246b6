/*
 * Turns a category spending breakdown into display text, using the category name or a missing-name
 * resource when category is null, and tests for zero-or-negative amounts.
 */
package ynab.overview.tabs.reflect.features.spendingbreakdown

import ynab.app.StringIds
import ynab.slik.domain.CategorySpendingBreakdown
import ynab.ui_utils.UiText

fun CategorySpendingBreakdown.toUiState(): UiText {
    val category = category
    return if (category != null) UiText.UiTextPlain(category.name) else UiText.UiTextResource(StringIds.missingCategoryName)
}

fun CategorySpendingBreakdown.isNonPositive(): Boolean = amount <= 0L

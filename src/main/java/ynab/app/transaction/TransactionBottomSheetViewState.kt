/*
 * Immutable state for the transaction bottom sheet. Optional fields default to showing the
 * flag-names button, with no disabled category and no cancel-selection button.
 */
package ynab.app.transaction

import ynab.app.database.queries.CategorySectionMapper
import ynab.sharedlibrary.v8.Flag

data class TransactionBottomSheetViewState(
    val categoryChooserSections: List<CategorySectionMapper.Section>?,
    val selectedCategoryIds: List<String>,
    val splitButtonVisible: Boolean,
    val selectedFlag: Flag?,
    val flagCount: Int,
    val flagNames: Map<Flag, String>?,
    val showEditFlagNamesButton: Boolean = true,
    val disabledCategoryId: String? = null,
    val selectedTransactionsCount: Int?,
    val showCancelSelectionButton: Boolean = false,
) : TransactionBottomSheetViewStateProvider {
    /**
     * The state serves as its own provider, so a plain state can be passed wherever a provider is
     * expected.
     */
    override fun getState() = this
}

/*
 * Immutable state for a transactions screen, holding the transactions cursor, selection, sections,
 * search, account details and bulk-action settings. It also serves as a
 * TransactionBottomSheetViewStateProvider by deriving the bottom sheet state from the current
 * selection. That state is built on first request and cached for the instance.
 */
package ynab.app.transactions

import android.database.Cursor
import ynab.app.database.queries.CategorySectionMapper
import ynab.app.transaction.TransactionBottomSheetViewState
import ynab.app.transaction.TransactionBottomSheetViewStateProvider
import ynab.app.util.toListOrEmpty
import ynab.overview.tabs.accounts.SelectedTransactions
import ynab.sharedlibrary.v8.Flag
import ynab.utils.ActionMessage
import ynab.utils.Message

data class TransactionsViewState(
    val categoryChooserItems: List<CategorySectionMapper.Section>?,
    val flagNames: Map<Flag, String>?,

    // region search
    val showSearchBar: Boolean,
    val searchTerms: String,
    // endregion

    val isRefreshing: Boolean,

    // region transactions
    val transactionsCursor: Cursor,
    val selectedTransactions: SelectedTransactions,
    val disabledTransactionIds: List<String>,
    val sections: SectionsViewState,
    val debtHeader: DebtHeader?,
    // endregion

    val accountInfo: AccountInfo?,
    val accountWarningMessage: ActionMessage?,
    val emptyMessage: Message,
    val reconciledToggleRes: ButtonResources,
    val shouldShowFooter: Boolean,
    val bulkOptions: BulkOptions,
) : TransactionBottomSheetViewStateProvider {

    /**
     * Built on first getState call, then reused. A copy() makes a new instance with its own
     * unbuilt lazy, so edited state never returns stale sheet data.
     */
    private val lazyState = lazy { buildState(this) }
    override fun getState() = lazyState.value

    /**
     * Every sheet field except category chooser sections and flag names comes from
     * selectedTransactions. The cancel-selection button shows only when at least one transaction
     * is selected.
     */
    private fun buildState(it: TransactionsViewState) = TransactionBottomSheetViewState(
        categoryChooserSections = it.categoryChooserItems,
        selectedCategoryIds = it.selectedTransactions.joinedCategoryIds().toListOrEmpty(),
        splitButtonVisible = false,
        selectedFlag = it.selectedTransactions.commonFlag(),
        flagCount = it.selectedTransactions.countWithCategory(),
        flagNames = it.flagNames,
        false,
        selectedTransactionsCount = it.selectedTransactions.size,
        showCancelSelectionButton = !it.selectedTransactions.isEmpty()
    )

    data class ButtonResources(val text: String, val icon: Int, val checked: Boolean)

    data class AccountInfo(
        val name: String,
        val state: AccountState,
        val hasReconciledTransactions: Boolean,
    )

    data class BulkOptions(
        val matchUnmatchTitle: String,
        val flaggable: Boolean,
        val approveButtonConfig: ApproveButtonConfig,
        val duplicateEnabled: Boolean,
    ) {
        companion object {
            /**
             * One shared instance with empty titles and every option off or hidden, so default()
             * returns the same object on each call.
             */
            private val DEFAULT = BulkOptions(
                matchUnmatchTitle = "",
                flaggable = false,
                approveButtonConfig = ApproveButtonConfig(false, ""),
                duplicateEnabled = false,
            )
            fun default() = DEFAULT
        }
    }

    data class ApproveButtonConfig(
        val isVisible: Boolean,
        val title: String,
    ) {
        /**
         * True only when title exactly matches "Enter Now". It is computed once at construction
         * and, being a body property, is left out of equals and copy.
         */
        val enterNow = title == "Enter Now"
    }

    data class DebtHeader(
        val spent: Long,
        val budgetedFor: Long,
    )

    enum class AccountState { OPEN, CLOSED, DELETED }

}

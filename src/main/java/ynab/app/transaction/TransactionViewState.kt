/*
 * Holds the immutable screen state for entering or editing one transaction: which chooser or input
 * control is showing, one-shot event flags, notices, and the transaction's own field values in
 * Details. summary() builds a starting state with the keypad selected but controls hidden, and
 * default details for an outflow dated today. The same state also feeds a bottom sheet: getState
 * derives a TransactionBottomSheetViewState from the category sections, selected categories, flag
 * and flag names. That result is built once per instance, so each copy() builds its own.
 */
package ynab.app.transaction

import effects.Effect
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import time.DateConverter
import ynab.app.database.queries.CategorySectionMapper
import ynab.app.date.DateRange
import ynab.app.edit.Frequency
import ynab.app.edit.PayeeChoice
import ynab.app.edit.SelectableAccount
import ynab.app.edit.SelectableCategory
import ynab.app.equation.Equation
import ynab.app.location.NearbyPayeeLocation
import ynab.app.sharedlibrary.ClearedStatus
import ynab.overview.tabs.accounts.TransactionDigest
import ynab.sharedlibrary.transactionmanager.BaseAmount
import ynab.sharedlibrary.v8.Flag
import ynab.utils.Message

data class TransactionViewState(
    val accountChooser: Boolean = false,
    val categoryChooser: TransactionParams? = null,
    val categoryChooserSections: List<CategorySectionMapper.Section>? = null,
    val consumableCloseSheetEvent: Boolean = false,
    val openCategorySheetAfterReload: Boolean = false,
    val consumableOpenSheetEvent: Boolean = false,
    val controls: Controls,
    val controlsVisible: Boolean = true,
    val datePickerRange: DateRange? = null,
    val details: Details,
    val digest: TransactionDigest? = null,
    val editFlagNames: Boolean = false,
    val finish: Boolean = false,
    val flagNames: Map<Flag, String> = emptyMap(),
    val cancel: Boolean = false,
    val location: GpsLocation? = null,
    val message: Notice? = null,
    val nearbyPayees: ArrayList<NearbyPayeeLocation> = arrayListOf(),
    val saveInProgress: Boolean = false,
    val payeeChooserData: PayeeChooserData? = null,
    val toolbarTitle: String = "",
    val splitEditor: SplitData? = null,
    val splitEditorVisible: Boolean = false,
    val loaded: Boolean = false,
    val saveConfirmationMessage: Notice? = null,
    val effect: Effect? = null,
) : TransactionBottomSheetViewStateProvider {

    /**
     * Selects the input control; sheetType ties a control to a bottom sheet, and is null for
     * BUTTONS and KEYPAD.
     */
    enum class Controls(val sheetType: TransactionBottomSheetType?) {
        BUTTONS(null),
        CATEGORY_SHEET(TransactionBottomSheetType.CATEGORY),
        FLAG_SHEET(TransactionBottomSheetType.FLAG),
        KEYPAD(null);

        /**
         * True only for CATEGORY_SHEET and FLAG_SHEET, the two constants built with a sheet type.
         */
        val hasSheetType: Boolean
            get() = sheetType != null
    }

    /**
     * Field values of the transaction on screen, with the formatted date derived from them.
     */
    data class Details(
        val equation: Equation,
        val type: BaseAmount.Type,
        val date: LocalDate,
        val selectableAccount: SelectableAccount?,
        val selectablePayee: PayeeChoice?,
        val payeeName: String?,
        val showLocationIndicator: Boolean,
        val categoryRequired: Boolean,
        val categories: List<SelectableCategory>,
        val splitSize: Int,
        val memo: String?,
        val memoCursorPosition: Int?,
        val flag: Flag?,
        val matchedTransaction: MatchedTransactionViewState?,
        val cleared: ClearedStatus,
        val enableClearedToggle: Boolean,
        val frequency: Frequency,
        val isSplitTransfer: Boolean,
        val buttons: Buttons,
        val originalImportedPayee: String?
    ) {
        /**
         * Set once at construction from date, with the shared pattern: day without padding, full
         * month name in the US locale, four-digit year. It sits in the class body, so it is left
         * out of equals and copy() parameters, and each copy recomputes it from its own date.
         */
        val formattedDate: String = dateFormatter.format(date)
    }

    /**
     * Kind of notice for message and saveConfirmationMessage; every subtype carries a Message, and
     * ValidationErrorNotice also carries an identifier string.
     */
    sealed class Notice(val message: Message) {
        class ErrorNotice(message: Message) : Notice(message)
        class InfoNotice(message: Message) : Notice(message)
        class PromptNotice(message: Message) : Notice(message)
        class DismissedNotice(message: Message) : Notice(message)
        class SuccessNotice(message: Message) : Notice(message)
        class WarningNotice(message: Message) : Notice(message)
        class ValidationErrorNotice(
            val transactionValidationErrorIdentifier: String,
            message: Message
        ) : Notice(message)
    }

    companion object {

        /**
         * DateTimeFormatter is immutable and thread-safe, so one shared instance serves every
         * Details.
         */
        val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("d MMMM yyyy", DateConverter.usLocale)

        fun summary() = TransactionViewState(controls = Controls.KEYPAD, controlsVisible = false, details = createDefaultDetails())

        /**
         * Defaults: empty equation, outflow, today's date from the system clock, uncleared,
         * Frequency.Never, no account, payee, categories, flag or memo, and the
         * ENTER_NOW_AND_DELETE buttons.
         */
        private fun createDefaultDetails(): Details {
            return Details(
                equation = Equation.empty(),
                type = BaseAmount.Type.OUTFLOW,
                date = LocalDate.now(),
                selectableAccount = null,
                selectablePayee = null,
                payeeName = null,
                showLocationIndicator = false,
                categoryRequired = false,
                categories = emptyList(),
                splitSize = 0,
                memo = null,
                memoCursorPosition = null,
                flag = null,
                matchedTransaction = null,
                cleared = ClearedStatus.UNCLEARED,
                enableClearedToggle = false,
                frequency = Frequency.Never,
                isSplitTransfer = false,
                buttons = Buttons.ENTER_NOW_AND_DELETE,
                originalImportedPayee = null
            )
        }

        /**
         * Maps this single transaction onto the sheet's model: flagCount is 1 when a flag is set
         * and 0 otherwise, and the split button is always shown. Category ids keep the order of
         * details.categories, and duplicates are kept, so two categories give a list of two ids.
         */
        private fun buildSummary(state: TransactionViewState) = TransactionBottomSheetViewState(
            categoryChooserSections = state.categoryChooserSections,
            selectedCategoryIds = state.details.categories.map(SelectableCategory::categoryId),
            splitButtonVisible = true,
            selectedFlag = state.details.flag,
            flagCount = if (state.details.flag == null) 0 else 1,
            flagNames = state.flagNames,
            selectedTransactionsCount = null,
        )
    }

    enum class Buttons {
        APPROVE_REJECT,
        SAVE,
        DELETE,
        ENTER_NOW_AND_REJECT,
        ENTER_NOW_AND_DELETE
    }

    /**
     * Built on the first getState call and then reused; every property it reads is a val, so the
     * cached value stays in step with this instance.
     */
    private val sheetState by lazy { buildSummary(this) }

    override fun getState() = sheetState
}

/*
 * Drives the editing of a transaction's splits. Fragments call the splitListener object, which
 * records the split being added (pendingSplit) or edited (editSplit) and pushes chooser or detail
 * fragments onto the back stack. When a choice comes back, it writes the payee or category into
 * that split and refreshes the split fragment, which it finds by tag. A pending split takes
 * precedence over an edit split and is cleared once the split fragment has received it.
 * commitSplits then writes the result into the TransactionBuilder and notifies the
 * TransactionHandler.
 */
package ynab.app.transaction

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import io.requery.android.database.sqlite.SQLiteDatabase
import java.time.LocalDate
import java.time.YearMonth
import timber.log.Timber
import transition.applyScreenTransition
import ynab.app.ViewIds
import ynab.app.category.SplitCategoryQueries
import ynab.app.edit.CategoryChooserFragment
import ynab.app.edit.PayeeChoice
import ynab.app.edit.PayeeChooserFragment
import ynab.app.edit.SelectableCategory
import ynab.app.edit.SplitDetailFragment
import ynab.app.edit.TxnSplitFragment
import ynab.sharedlibrary.transactionmanager.BaseAmount
import ynab.sharedlibrary.transactionmanager.Split
import ynab.sharedlibrary.transactionmanager.TransactionBuilder
import ynab.uicomponents.transitions.ScreenTransition

/**
 * Coordinates split editing for a transaction: tracks the pending and edited splits,
 * navigates between the split fragments and applies the splits back to the
 * [TransactionBuilder]. Fragments reach it through [splitListener].
 */
class SplitController(
    val transaction: TransactionBuilder,
    private val fragmentManager: FragmentManager,
    private val currentDate: LocalDate,
    private val handler: TransactionHandler,
    private val database: SQLiteDatabase,
    private val activeBudgetId: String,
) {

    /** Split currently being created; null when not in new-split flow. */
    private var pendingSplit: Split? = null

    /** Split currently being edited; null when not in edit-split flow. */
    var editSplit: Split? = null

    // --- TransactionEditor2 bridge ---

    val splitListener: TransactionEditor2 = object : TransactionEditor2 {

        // Exposes the outer builder itself, so edits made through the listener change the same
        // TransactionBuilder that commitSplits later reads.
        override val transaction: TransactionBuilder
            get() = this@SplitController.transaction

        // Called when the payee chooser returns. The pop removes the chooser that navigateTo added
        // to the back stack.
        override fun setPayee(payee: PayeeChoice) {
            fragmentManagerOf().popBackStack()
            // Requires a fragment added under FRAGMENT_TAG_SPLIT. If there is none, the !! throws
            // a NullPointerException.
            val fragment = splitFragmentOf()!!
            val pending = pendingSplitOf()
            // If both a pending and an edit split are set, only the pending one gets the payee.
            // The pending split is handed to the fragment and then dropped, so the next addSplit
            // is not rejected.
            when {
                pending != null -> {
                    applyPayee(pending, payee)
                    fragment.onSplitCompleted(pending)
                    setPendingSplit(null)
                }
                // editSplit is a mutable property, so ?.let reads it once instead of relying on a
                // smart cast.
                editSplit != null -> editSplit?.let { applyPayee(it, payee) }
            }
            fragment.refresh()
        }

        // A NoPayeeChoice stores a null payee id with its name. A TransferChoice stores the
        // transfer account fields instead.
        private fun applyPayee(split: Split, payee: PayeeChoice) {
            when (payee) {
                is PayeeChoice.NamedPayeeChoice.NoPayeeChoice -> split.setPayee(null, payee.name)
                is PayeeChoice.NamedPayeeChoice.PayeeIdChoice -> split.setPayee(payee.payeeId, payee.name)
                is PayeeChoice.TransferChoice -> split.setTransfer(
                    payee.transferAccountId,
                    payee.transferAccountName,
                    payee.name,
                    payee.transferAccountOnBudget
                )
            }
        }

        // Same precedence as setPayee. Here the fragment is refreshed before the chooser is
        // popped.
        override fun setCategory(category: SelectableCategory) {
            val fragment = splitFragmentOf()!!
            val pending = pendingSplitOf()
            when {
                pending != null -> {
                    pending.setCategory(category.categoryId, category.name, category.internalLabel)
                    fragment.onSplitCompleted(pending)
                    setPendingSplit(null)
                }
                editSplit != null -> {
                    editSplit?.setCategory(category.categoryId, category.name, category.internalLabel)
                }
            }
            fragment.refresh()
            fragmentManagerOf().popBackStack()
        }

        override fun removeSplit(split: Split) {
            editSplit = split
            // The chooser is scoped to the month of currentDate. Its payee hint comes from the
            // edit split just stored, falling back to the transaction's payee when the split's
            // payeeId is null.
            val categoryChooser = CategoryChooserFragment.newInstance(
                CategoryChooserFragment.Configuration.SingleCategory(
                    YearMonth.from(dateOf()), payeeId = currentEditSplit()?.payeeId ?: transaction.payeeId
                )
            )
            navigateTo(categoryChooser, FRAGMENT_TAG_SPLIT_CATEGORY_SELECTION)
        }

        override fun addSplit(split: Split) {
            // A second addSplit while one is pending is logged and ignored, so the first pending
            // split stays in place.
            if (pendingSplitOf() != null) {
                Timber.e(IllegalStateException("A pending split already exists"))
                return
            }
            setPendingSplit(split)
            val categoryChooser = CategoryChooserFragment.newInstance(
                CategoryChooserFragment.Configuration.SingleCategory(
                    YearMonth.from(dateOf()), payeeId = currentEditSplit()?.payeeId ?: transaction.payeeId
                )
            )
            navigateTo(categoryChooser, FRAGMENT_TAG_SPLIT_CATEGORY_SELECTION)
        }

        override fun updateSplit(split: Split) {
            // Unlike addSplit, this overwrites any pending split without a check.
            setPendingSplit(split)
            navigateTo(PayeeChooserFragment.newPendingSplitInstance(this@SplitController.transaction.accountId), FRAGMENT_TAG_SPLIT_PAYEE_SELECTION)
        }

        override fun clearSplits() {
            // Without an edit split, setCategory would have nothing to update, so the call is
            // logged and dropped.
            if (editSplit == null) {
                Timber.e(IllegalStateException("No splits are in an edit state"))
                return
            }
            val categoryChooser = CategoryChooserFragment.newInstance(
                CategoryChooserFragment.Configuration.SingleCategory(
                    YearMonth.from(dateOf()), payeeId = currentEditSplit()?.payeeId ?: transaction.payeeId
                )
            )
            navigateTo(categoryChooser, FRAGMENT_TAG_SPLIT_CATEGORY_SELECTION)
        }

        override fun save() {
            if (editSplit == null) {
                Timber.e(IllegalStateException("No splits are in an edit state"))
                return
            }
            navigateTo(PayeeChooserFragment.newEditSplitInstance(this@SplitController.transaction.accountId), FRAGMENT_TAG_SPLIT_PAYEE_SELECTION)
        }

        // Drops both tracked splits but leaves the back stack as it is. showSaveWarning does the
        // same and also pops one entry.
        override fun cancel() {
            setPendingSplit(null)
            editSplit = null
        }

        override fun showSaveWarning() {
            setPendingSplit(null)
            editSplit = null
            fragmentManagerOf().popBackStack()
        }

        fun currentEditSplit(): Split? = editSplit
    }

    // Accessors used by the listener object above.
    private fun splitFragmentOf(): TxnSplitFragment? = findSplitFragment()
    private fun dateOf(): LocalDate = currentDate
    /**
     * Public, so callers outside the listener can check whether a new-split flow is in progress.
     */
    fun pendingSplitOf(): Split? = pendingSplit
    private fun fragmentManagerOf(): FragmentManager = fragmentManager
    private fun setPendingSplit(split: Split?) { pendingSplit = split }

    private fun navigateTo(fragment: Fragment, tag: String) {
        showFragment(fragment, tag)
    }

    // --- Private helpers ---

    private fun findSplitFragment(): TxnSplitFragment? =
        fragmentManager.findFragmentByTag(FRAGMENT_TAG_SPLIT) as TxnSplitFragment?

    private fun applyCategory(categoryId: String?, categoryName: String?, categoryInternalName: String?) =
        with(transaction) {
            // The category is marked as user-set before it is written. The amount direction is
            // then derived from it.
            markUserSetCategory()
            setCategory(categoryId, categoryName, categoryInternalName)
            // Any category other than Immediate Income counts as an outflow. For example, the
            // split category from commitSplits gives OUTFLOW, and Immediate Income gives INFLOW.
            ensureAmountType(SYSTEM_CATEGORY_IMMEDIATE_INCOME != categoryInternalName)
        }

    private fun ensureAmountType(isOutflow: Boolean) = with(transaction) {
        // A direction the user chose explicitly always wins over the category-derived one.
        if (!userExplicitlySetIsOutflow) {
            type = if (isOutflow) BaseAmount.Type.OUTFLOW else BaseAmount.Type.INFLOW
        }
    }

    private fun showFragment(fragment: Fragment, tag: String) {
        fragment.applyScreenTransition(ScreenTransition.FORWARD)
        // Each screen replaces the container and is added to the back stack under its tag, so a
        // single popBackStack returns to the previous screen.
        fragmentManager.beginTransaction()
            .replace(ViewIds.fragment_container, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }

    // --- Public API ---

    fun showSplitDetail(split: Split) {
        // The split is stored before the detail screen opens, so later listener calls act on it.
        editSplit = split
        val split = SplitDetailFragment.newInstance()
        showFragment(split, FRAGMENT_TAG_SPLIT_DETAIL)
    }

    fun commitSplits() {
        val splitCount = transaction.getSplitCount()
        when {
            // For example, with 3 splits the transaction takes the budget's split category, and
            // its split list is kept.
            splitCount > 1 -> {
                // Looks up the split category of activeBudgetId in the database.
                val splitCategory = SplitCategoryQueries.findSplitCategory(database, activeBudgetId)
                applyCategory(splitCategory.getEntityId(), splitCategory.name, splitCategory.internalName)
            }
            // A single split is folded back into the transaction and the split list is cleared.
            // Its internal category name goes with it, so an Immediate Income split makes an inflow
            // unless the user chose a direction.
            splitCount == 1 -> {
                // Reads the only entry before clearSplits discards the list.
                with(transaction.splitEntries[0] as Split) {
                    applyCategory(categoryId, categoryName, categoryInternalName)
                    // Transfer fields are copied only when the split targets a transfer account.
                    if (transferAccountId != null) {
                        transaction.markUserSetPayeeOrTransfer()
                        transaction.setTransfer(
                            transferAccountId,
                            transferAccountName,
                            payeeDisplayName,
                            transferAccountOnBudget
                        )
                    }
                }
                transaction.clearSplits()
            }
            else -> transaction.clearSplits()
        }
        // Runs in every branch, after the transaction has been updated, so the handler always sees
        // the final category and split list.
        handler.onSplitsApplied(transaction)
    }

    companion object {
        /**
         * findSplitFragment finds the split fragment only if it was added under this tag.
         */
        private const val FRAGMENT_TAG_SPLIT = "split"
        private const val FRAGMENT_TAG_SPLIT_CATEGORY_SELECTION = "SPLIT_CategoryFragment"
        private const val FRAGMENT_TAG_SPLIT_PAYEE_SELECTION = "SPLIT_PayeeFragment"
        private const val FRAGMENT_TAG_SPLIT_DETAIL = "SPLIT_DetailFragment"
        /**
         * Compared with the internal category name to pick inflow or outflow.
         */
        private const val SYSTEM_CATEGORY_IMMEDIATE_INCOME = "Category/__ImmediateIncome__"
    }
}

/*
 * Edits the splits of the transaction held by the host TransactionActivity's splitEditState, with
 * one SplitRowHolder row per split entry in a LinearLayout and a Compose button that shows the
 * remaining amount. One shared AmountEntry buffer belongs to the selected row: keypad events
 * change the buffer, and the buffer is written into that row's amount. When the selection moves,
 * the old row takes the normalized buffer before the buffer is loaded from the new row. refresh
 * redraws the button and every row, and if the controller holds a different builder it first
 * rebinds the rows to it by index. The controller is set in onAttach and cleared in onDetach, so
 * the view callbacks that dereference it with !! need the fragment to be attached to a
 * TransactionActivity.
 */
package ynab.app.edit

import app.amount.Amount
import app.amount.AmountEntry
import app.amount.ClipboardDelegate
import app.amount.applyKeyEvent
import app.amount.setClipboardDelegate
import analytics.startScreenTracking
import analytics.trackScreen
import android.animation.LayoutTransition
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.currency.CurrencyFormatter
import app.keys.AppColors
import app.keys.TextStyles
import javax.inject.Inject
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import app.shapes.ButtonShapes
import app.buttons.secondaryButtonColors
import timber.log.Timber
import ynab.app.R
import ynab.app.category.CategoryNameResolver
import ynab.app.databinding.FragmentTxnSplitBinding
import ynab.app.transaction.TransactionActivity
import ynab.lifecycle.collectInFragment
import ynab.sharedlibrary.transactionmanager.BaseAmount
import ynab.sharedlibrary.transactionmanager.Split
import ynab.sharedlibrary.transactionmanager.TransactionBuilder
import ynab.uicomponents.util.autoCleared

class TxnSplitFragment :
    TxnSplitFragmentBase(),
    SplitRowHolder.SplitRowListener {
    companion object {
        fun newInstance(): Fragment = TxnSplitFragment()
    }

    /**
     * Provider called for each formatting use, so each call site gets the formatter current at
     * that moment.
     */
    @field:Inject
    lateinit var amountFormatter: () -> CurrencyFormatter
    /**
     * Taken from the host activity only when it is a TransactionActivity, so it stays null under
     * any other host.
     */
    private var controller: SplitEditState? = null
    /**
     * Local reference to the controller's builder, compared by identity in refresh to notice when
     * the controller has swapped builders.
     */
    private lateinit var tempTxnState: TransactionBuilder
    private lateinit var splitContainer: LinearLayout
    private lateinit var keypad: LegacyKeypad

    /**
     * Edit buffer for the selected row, created by initAmountBuffer and replaced wholesale by the
     * toggle, fill-remaining and selection paths.
     */
    private lateinit var amountBuffer: AmountEntry

    @field:Inject
    lateinit var categoryPrettifier: CategoryNameResolver
    private var selectedSplit: SplitRowHolder? = null
    /**
     * Kept in the same order as splitContainer's rows and tempTxnState.splitEntries, which
     * syncSplits relies on when it pairs them by index.
     */
    private val splitViews: MutableList<SplitRowHolder> = ArrayList()
    private val bindingProperty = autoCleared<FragmentTxnSplitBinding>()
    private var binding: FragmentTxnSplitBinding
        get() = bindingProperty.getValue(this, this::binding)
        set(value) = bindingProperty.setValue(this, this::binding, value)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is TransactionActivity) {
            controller = context.splitEditState
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTxnSplitBinding.inflate(inflater, container, false)
        splitContainer = binding.secondLinear
        keypad = binding.keypad
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        controller = null
    }

    @SuppressLint("InvalidDesignApi")
    @Composable
    private fun AmountButton(amount: Long, onClick: () -> Unit) {
        // Despite its name, this flag is true for any non-zero amount, negative or positive, and
        // it both enables the button and picks the label colour.
        val inflow = amount != 0L
        val colors = secondaryButtonColors()
        val totalAmountText = amountFormatter().formatUnscaled(amount)
        // For example, -250 gets the outflow colour, 250 the inflow colour, and 0 the disabled
        // content colour of the secondary palette.
        val color = when {
            amount < 0 -> colorResource(AppColors.outflowText)
            amount > 0 -> colorResource(AppColors.inflowText)
            else -> colors.contentColor(inflow).value
        }
        val labelColor = if (inflow) colorResource(AppColors.outflowText) else colors.contentColor(inflow).value
        val label = buildAnnotatedString {
            withStyle(SpanStyle(color = labelColor)) {
                append(stringResource(R.string.split_remaining_label))
            }
            append(" ")
            withStyle(SpanStyle(color = color)) {
                append(totalAmountText)
            }
        }

        // Tapping the button runs the caller's onClick, which in refresh is updateSelectedSplit; a
        // zero remainder disables the button.
        Button(
            onClick = onClick,
            enabled = inflow,
            elevation = null,
            shape = ButtonShapes.standard(),
            colors = secondaryButtonColors(),
        ) {
            Text(
                text = label,
                modifier = Modifier.align(Alignment.CenterVertically),
                style = TextStyles.textStyle14Alt2
            )
        }
    }

    override fun onResume() {
        super.onResume()
        startScreenTracking()
        trackScreen("Splits")

        // Header text is set on every resume, so payee or total changes made while paused show up
        // again; a blank payee hides the footer.
        val txn = controller!!.transactionBuilder!!

        // Setup header
        if (txn.payeeDisplayName?.isNotBlank() == true) {
            binding.messageText.text = txn.payeeDisplayName
            binding.footerLayout.visibility = View.VISIBLE

        } else {
            binding.footerLayout.visibility = View.GONE
        }

        binding.actionText.text = getString(
            R.string.split_total_amount,
            amountFormatter().formatUnscaled(txn.amount)
        )
    }

    override fun onStart() {
        super.onStart()
        refresh()
    }

    /**
     * Drops entries that have neither a category nor a transfer before any row is built, so each
     * row maps to a usable split.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tempTxnState = controller!!.transactionBuilder!!
        tempTxnState.splitEntries = ArrayList(
            tempTxnState.splitEntries
                .filter { it.hasCategoryOrTransfer() }
        )

        // With no usable splits, a pending split carrying the transaction's own type and category
        // is handed to the activity's listener; otherwise rows are rebuilt and the last one must
        // end up selected, or this throws.
        if (tempTxnState.getSplitCount() == 0) {
            submitCategorySplit()
        } else {
            rebuildSplits()
            selectedSplit?.also(::initAmountBuffer)
                ?: error("Couldn't find selected item")
        }

        binding.includedToolbar.categoryButton.setOnClickListener(::onSubmitCategoryClick)
        binding.includedToolbar.transferButton.setOnClickListener(::onSubmitTransferClick)

        binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

        // Done discards the split through the controller; any other key goes into the buffer, and
        // the result becomes the selected row's amount.
        keypad.events.collectInFragment(this) {
            if (LegacyKeypad.KeypadEvent.Done == it) {
                cancelEdit()

            } else {
                applyKeyEvent(amountBuffer, it)
                setSelectedAmount(amountBuffer.toAmount())
            }
        }
    }

    override fun onSplitClicked(item: SplitRowHolder) {
        // A tap on the row that is already selected negates its value and flips its inflow flag,
        // e.g. 1500 inflow becomes -1500 with inflow false; a tap on any other row selects it.
        if (item.isInflowOutflowVisible) {
            // If the item is already selected, invert the value (inflow => outflow, outflow => inflow)
            amountBuffer = AmountEntry(
                amountFormatter(),
                -item.amount.value,
                !item.amount.isInflow,
                true
            )
            item.amount = amountBuffer.toAmount()
            refresh()

        } else {
            selectSplit(item)
        }
    }

    /**
     * Hands the row's split straight to the controller to be saved, without touching the buffer or
     * the row list.
     */
    override fun onToggleClicked(item: SplitRowHolder) {
        val split = item.split as Split
        val controller = controller!!
        controller.saveSplit(split)
    }

    /**
     * Removes the tapped row and its split, then redraws so the remaining amount takes the removed
     * split into account.
     */
    override fun onAmountClicked(item: SplitRowHolder) {
        removeSplit(item)
        refresh()
    }

    /**
     * Returns early when there is no view, because the binding and row views exist only between
     * onCreateView and view destruction.
     */
    fun refresh() {
        if (view == null) return

        // Refresh the transaction from the controller
        val txn = controller!!.transactionBuilder!!
        if (txn !== tempTxnState) {
            tempTxnState = txn
            syncSplits()
        }

        // Content is set again on each refresh, so the button always shows the remainder computed
        // from tempTxnState at that moment.
        binding.composeView.setContent {
            AmountButton(
                tempTxnState.getRemainingAmount(),
                ::updateSelectedSplit,
            )
        }

        // Refresh each row
        for (splitRow in splitViews) {
            val data = splitRow.split as Split
            // Transfers to on-budget accounts show the payee name, categorised splits show the
            // resolved category name, and anything else shows an empty subtitle.
            val category =
                if (data.transferAccountId != null && data.transferAccountOnBudget) {
                    data.payeeDisplayName
                } else if (data.categoryId != null) {
                    categoryPrettifier.resolveName(
                        data.categoryName!!, data.categoryInternalName, 0
                    )

                } else {
                    ""
                }

            splitRow.binding.subtitleText.text = category
            splitRow.bind()
        }
    }

    private fun syncSplits() {
        val splits = tempTxnState.splitEntries
        // Throws when the builder's split count differs from the row count, because rows are only
        // rebound here, never added or removed.
        splits.size == splitViews.size ||
                error("Number of splits (${splits.size}) should match number of split UI elements (${splitViews.size})")

        for (i in IntRange(0, splits.size - 1)) {
            bindSplit(splits[i], splitViews[i])
        }
    }

    /**
     * The first split copies the transaction's type and category; any later one starts out with
     * the current remaining amount.
     */
    private fun submitCategorySplit() {
        val transaction = Split()
        if (tempTxnState.getSplitCount() == 0) {
            transaction.type = tempTxnState.type
            transaction.setCategory(
                tempTxnState.categoryId,
                tempTxnState.categoryName,
                tempTxnState.categoryInternalName,
            )

        } else {
            transaction.amount = tempTxnState.getRemainingAmount()
        }

        (activity as TransactionActivity).splitDetailListener.applyPendingSplit(transaction)
    }

    /**
     * A transfer split starts out with the remaining amount and is handed to the controller's
     * splitDetFragHandler rather than to the activity's listener.
     */
    private fun submitTransferSplit() {
        val transaction = Split()
        transaction.amount = tempTxnState.getRemainingAmount()
        val controller = getController(activity!!)
        controller.splitDetFragHandler.updatePendingSplit(transaction)
    }

    /**
     * Removes a split entirely
     */
    private fun removeSplit(splitRow: SplitRowHolder) {
        // Clears selectedSplit when the removed row was the selected one, so later keypad input is
        // not written to a detached row.
        val transaction = splitRow.split
        tempTxnState.removeSplit(transaction as Split)
        splitContainer.removeView(splitRow.rootView)
        splitViews.remove(splitRow)
        if (selectedSplit === splitRow) selectedSplit = null
    }

    /**
     * Layout animation is switched off during the rebuild and switched back on afterwards, so
     * restored rows appear without animating.
     */
    private fun rebuildSplits() {
        splitContainer.layoutTransition = null
        // Keeps the last child of the container, and addSplitView inserts each row just in front
        // of it.
        splitContainer.removeViews(0, splitContainer.childCount - 1)
        splitViews.clear()

        for (existingSplit in tempTxnState.splitEntries) {
            addSplitView(existingSplit)
        }

        // Selects the last row, and onViewCreated expects that to succeed whenever there is at
        // least one split.
        splitViews.lastOrNull()?.also(::selectSplit)
        splitContainer.layoutTransition = LayoutTransition()
    }

    /**
     * Builds a row whose inflow flag comes from the split's type being INFLOW, and whose click and
     * toggle callbacks come back to this fragment.
     */
    private fun addSplitView(split: Split) {
        val view = layoutInflater
            .inflate(R.layout.details_panel, splitContainer, false)

        val newSplit = SplitRowHolder(
            view,
            split,
            Amount(
                split.amount,
                amountFormatter().formatUnscaled(split.amount),
                split.type == BaseAmount.Type.INFLOW
            ),
            this
        )

        /**
         * Ensure that the newly created split is selected right after it's added
         */
        if (splitContainer.childCount > 1) {
            // When other rows already exist, selection waits until the layout animation ends and
            // the listener then removes itself; if layoutTransition is null, no selection happens
            // here.
            splitContainer.layoutTransition?.also {
                it.addTransitionListener(object : LayoutTransition.TransitionListener {
                    override fun startTransition(
                        transition: LayoutTransition,
                        container: ViewGroup, view: View, transitionType: Int
                    ) {
                    }

                    override fun endTransition(
                        transition: LayoutTransition,
                        container: ViewGroup, view: View, transitionType: Int
                    ) {
                        selectSplit(newSplit)
                        it.removeTransitionListener(this)
                    }
                })
            }

        } else {
            selectSplit(newSplit)
        }

        attachClipboardListener(newSplit, newSplit.binding.valueText)

        // Inserting at childCount - 1 keeps the container's last child at the bottom.
        splitContainer.addView(view, splitContainer.childCount - 1)
        splitViews.add(newSplit)
    }

    private fun initAmountBuffer(splitRow: SplitRowHolder) {
        val split = splitRow.split
        amountBuffer = AmountEntry(
            amountFormatter(),
            split.amount,
            splitRow.amount.isInflow,
            true
        )
    }

    /**
     * Ignored while no row is selected, so keypad input after the selected row is removed changes
     * nothing.
     */
    private fun setSelectedAmount(amount: Amount) {
        val splitRow = selectedSplit
        if (splitRow != null) {
            splitRow.amount = amount
            refresh()
        }
    }

    private fun cancelEdit() {
        controller!!.discardSplit()
    }

    /**
     * The outgoing row gets the normalized buffer before the buffer is rebuilt from the incoming
     * row; passing null clears the selection.
     */
    private fun selectSplit(newSplit: SplitRowHolder?) {
        selectedSplit?.isInflowOutflowVisible = false
        newSplit?.isInflowOutflowVisible = true

        if (selectedSplit != null) {
            amountBuffer.normalize()
            selectedSplit?.amount = amountBuffer.toAmount()
        }

        newSplit?.also(::initAmountBuffer)
        selectedSplit = newSplit
        refresh()
    }

    /**
     * Sets the selected row to its own value plus the remainder, e.g. 3000 with 2000 remaining
     * becomes 5000, and keeps its inflow flag.
     */
    private fun updateSelectedSplit() {
        val remaining = tempTxnState.getRemainingAmount()
        selectedSplit?.let {
            val oldSplitAmount = it.amount

            amountBuffer = AmountEntry(
                amountFormatter(),
                oldSplitAmount.value + remaining,
                oldSplitAmount.isInflow,
                true,
            )
            setSelectedAmount(amountBuffer.toAmount())
        }
    }

    /**
     * Adds a completed split to the transaction and shows it in the list
     */
    fun onSplitCompleted(completedSplit: Split) {
        // A split with neither a category nor a transfer account is logged and not added, but
        // refresh still runs.
        if (completedSplit.categoryId == null && completedSplit.transferAccountId == null) {
            Timber.e(IllegalStateException("Completed splits should have a category or transfer account assigned."))

        } else {
            tempTxnState.addSplit(completedSplit)
            addSplitView(completedSplit)

            // Transfers to accounts that are not on the budget go to the handler right away
            if (completedSplit.transferAccountId != null && !completedSplit.transferAccountOnBudget) {
                // Only a transfer to an off-budget account is removed from the handler's pending
                // splits at this point.
                val controller = getController(activity!!)
                controller.splitDetFragHandler.removePendingSplit(completedSplit)
            }
        }

        refresh()
    }

    private fun onSubmitCategoryClick(view: View) {
        submitCategorySplit()
    }

    private fun onSubmitTransferClick(view: View) {
        submitTransferSplit()
    }

    /**
     * Reuses an existing row for a split from a swapped builder; unlike addSplitView, the inflow
     * flag here comes from !isOutflow.
     */
    private fun bindSplit(newSplit: Split, item: SplitRowHolder) {
        item.split = newSplit
        item.amount = Amount(
            newSplit.amount,
            amountFormatter().formatUnscaled(newSplit.amount),
            !newSplit.isOutflow,
        )
    }

    /**
     * Connects the clipboard actions of an amount view to the given split row.
     */
    private fun attachClipboardListener(
        splitRow: SplitRowHolder,
        view: View,
    ) {
        // Pasting or copying first selects this row, so the shared buffer belongs to it before it
        // is read or written.
        view.setClipboardDelegate(object : ClipboardDelegate {
            override fun onPaste(clipboardEntry: String) {
                selectSplit(splitRow)
                amountBuffer.pasteFromClipboard(clipboardEntry)
                amountBuffer.normalize()
                setSelectedAmount(amountBuffer.toAmount())
            }

            /**
             * Hands the current amount text of the split to the caller
             */
            override fun requestAmount(sendAmount: (String) -> Unit) {
                selectSplit(splitRow)
                sendAmount(amountBuffer.text)
            }
        })
    }

    /**
     * Casts without a check, so a host that is not a TransactionActivity throws
     * ClassCastException.
     */
    fun getController(activity: FragmentActivity): SplitEditState =
        (activity as TransactionActivity).splitEditState
}

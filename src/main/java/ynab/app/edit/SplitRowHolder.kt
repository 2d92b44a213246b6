package ynab.app.edit

import app.amount.Amount
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.binding.DetailsPanelBinding
import app.keys.AppColors
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat
import ynab.app.StringIds
import ynab.sharedlibrary.transactionmanager.BaseAmount
import ynab.sharedlibrary.transactionmanager.Split
import kotlin.math.sign

/**
 * Holder for split rows to dynamically set up.
 *
 * @param amount The initial value to display in amount.
 * @param handler A type of SplitRowListener to react to clicks on this row [SplitRowListener]
 * @param rootView the split row that this holder is controlling in the panel.
 * @param split the initial underlying split.
 */
class SplitRowHolder(
    val rootView: View,
    split: BaseAmount,
    amount: Amount,
    private val handler: SplitRowListener,
) {
    //<editor-fold desc="properties">
    val binding: DetailsPanelBinding = DetailsPanelBinding.bind(rootView)

    /**
     * This can be replaced after construction; the amount setter writes into whichever split is
     * current at that moment.
     */
    var split: BaseAmount = split

    /** Amount being shown in the Split Row */
    var amount: Amount = amount
        set(value) {
            // Each amount change is written back into the split along with its direction, so an
            // inflow amount sets type INFLOW and anything else sets OUTFLOW.
            field = value
            split.amount = value.value
            split.type =
                if (value.isInflow) BaseAmount.Type.INFLOW else BaseAmount.Type.OUTFLOW
        }

    /** If the inflow/outflow toggle should be shown */
    var isInflowOutflowVisible: Boolean = false
        set(value) {
            field = value
            // This only refreshes the accessibility labels; bind() must still run to show or hide
            // the toggle itself.
            updateAccessibility(value)
        }


    //</editor-fold>

    //<editor-fold desc="listeners">
    /** Listeners set on this object. */
    interface SplitRowListener {
        /**
         * Called when this row is clicked.
         * @param item The clicked row's holder object [SplitRowHolder]
         */
        fun onSplitClicked(item: SplitRowHolder)


        /**
         * Called when this row's amount is clicked.
         * @param item The clicked row's holder object [SplitRowHolder]
         */
        fun onAmountClicked(item: SplitRowHolder)

        /**
         * Called when this row's inflow outflow toggle is clicked.
         * @param item The clicked row's holder object [SplitRowHolder]
         */
        fun onToggleClicked(item: SplitRowHolder)
    }
    //</editor-fold>

    //<editor-fold desc="init">
    init {
        //<editor-fold desc="bind listeners">
        binding.firstLayout.setOnClickListener { handleRowClick(it) }
        // Row, amount button and toggle each report to the listener separately, passing this
        // holder.
        binding.actionButton.setOnClickListener { handleAmountClick(it) }
        binding.thirdLayout.setOnClickListener { handleToggleClick(it) }
        //</editor-fold>

        updateAccessibility(isInflowOutflowVisible)
    }
    //</editor-fold>

    //<editor-fold desc="private">
    /*
     * Handler for when the widget on the root of a split row is clicked.
     *
     * @param view The clicked view.
     */
    private fun handleRowClick(view: View) {
        notifySplitClicked()
    }

    /*
     * Handler for when the amount button is clicked.
     *
     * @param view The clicked view.
     */
    private fun handleAmountClick(view: View) {
        notifyAmountClicked()
    }

    /*
     * Handler for when the inflow/outflow toggle is clicked.
     *
     * @param view The clicked view.
     */
    private fun handleToggleClick(view: View) {
        notifyToggleClicked()
    }

    /*
     * Returns the inflow or outflow label for the amount.
     *
     * @param amount The amount the label is chosen for.
     * @return String resource for the label.
     */
    private fun inflowOutflowLabel(amount: Amount): Int {
        return if (amount.isInflow) StringIds.inflow
        else StringIds.outflow
    }

    //</editor-fold>

    //<editor-fold desc="notifications">
    /** Notify the provided listener that this item was clicked. */
    private fun notifySplitClicked() {
        handler.onSplitClicked(this)
    }

    /** Notify the provided listener that this item was clicked. */
    private fun notifyAmountClicked() {
        handler.onAmountClicked(this)
    }

    /** Notify the provided listener that this item was clicked. */
    private fun notifyToggleClicked() {
        handler.onToggleClicked(this)
    }
    //</editor-fold>

    /** Render the data in this row for its split. */
    fun bind() {
        // set up payee
        bindPayee()

        // set up amount
        bindAmountText(binding.valueText, amount, isInflowOutflowVisible)
        // The toggle label is derived from the current amount, so call bind() again after changing
        // amount to keep it in step.
        updateInflowOutflowToggle()
    }

    private fun updateAccessibility(inflowOutflowVisible: Boolean) {
        // Replacing the action instead of adding one keeps repeated calls from stacking duplicate
        // actions on the row.
        ViewCompat.replaceAccessibilityAction(
            binding.firstLayout,
            AccessibilityActionCompat.ACTION_CLICK,
            rootView.context.getString(if (inflowOutflowVisible) StringIds.splitActionToggleShown else StringIds.splitActionToggleHidden),
            null
        )
        ViewCompat.replaceAccessibilityAction(
            binding.firstLayout,
            AccessibilityActionCompat.ACTION_LONG_CLICK,
            rootView.context.getString(StringIds.splitSecondaryAction),
            null
        )
    }

    private fun bindAmountText(textView: TextView, amount: Amount, isSelected: Boolean) {
        // Skips setting the text when it has not changed.
        if (textView.text != amount.formatted) {
            textView.text = amount.formatted
        }

        // Only a positive value gets the positive colour; zero and negative values both use the
        // default. For example, 5 is positive, while 0 and -5 are default.
        val color = when (amount.value.sign) {
            -1 -> AppColors.defaultAmount
            1 -> AppColors.positiveAmount
            else -> AppColors.defaultAmount
        }
        textView.setTextColor(textView.context.getColor(color))

        // bind() passes the toggle visibility here, so the amount is bold while the toggle is
        // shown.
        textView.typeface = if (isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    private fun updateInflowOutflowToggle() {
        if (isInflowOutflowVisible) {
            binding.secondLayout.visibility = View.VISIBLE

            binding.titleText.text = rootView.context.getString(inflowOutflowLabel(amount))
        } else {
            binding.secondLayout.visibility = View.GONE
        }
    }

    private fun bindPayee() {
        // Throws ClassCastException if the current split is a BaseAmount that is not a Split.
        val split = split as Split
        val payeeDisplayName = split.payeeDisplayName
        // A null or empty payee name hides the footer even when the split is a transfer.
        if (payeeDisplayName.isNullOrEmpty()) {
            binding.footerText.visibility = View.GONE
        } else {
            // Non-transfer splits show the payee name. Transfers to an on-budget account hide the
            // footer, and other transfers show the account name.
            if (split.transferAccountId == null) {
                binding.footerText.text = split.payeeDisplayName
                binding.footerText.visibility = View.VISIBLE
            } else {
                if (split.transferAccountOnBudget) {
                    binding.footerText.visibility = View.GONE
                } else {
                    binding.footerText.text = split.transferAccountName
                    binding.footerText.visibility = View.VISIBLE
                }

            }
        }
    }
}

/*
 * Holds the text for a loan account's payment progress: balance, amount paid and amount paid in
 * the current month, each as a label plus a preformatted amount string. The companion's
 * fromV8Object builds an instance from a V8 JavaScript object by reading every field by key.
 * Hand-written equals, hashCode and toString, layered on the ViewState base, give it value
 * semantics.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

/**
 * Open so it can be subclassed, which is why equality below checks the exact runtime class instead
 * of using is.
 */
open class LoanAccountPaymentProgressViewState(
    override val identifier: String,
    override val type: ViewStateModelType,
    open val balanceLabel: String,
    open val balanceAmountLabel: String,
    open val paidLabel: String,
    open val paidAmountLabel: String,
    open val paidInCurrentMonthLabel: String,
    open val paidInCurrentMonthAmountLabel: String
) : ViewState(
    identifier,
    type
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class match keeps equals symmetric: a subclass instance never equals a plain
        // instance, even when all fields agree.
        if (javaClass != other?.javaClass) return false

        other as LoanAccountPaymentProgressViewState

        // The base class's equality must hold before the six label strings are compared one by
        // one.
        if (!super.equals(other))
            return false

        if (balanceLabel != other.balanceLabel) return false
        if (balanceAmountLabel != other.balanceAmountLabel) return false
        if (paidLabel != other.paidLabel) return false
        if (paidAmountLabel != other.paidAmountLabel) return false
        if (paidInCurrentMonthLabel != other.paidInCurrentMonthLabel) return false
        if (paidInCurrentMonthAmountLabel != other.paidInCurrentMonthAmountLabel) return false

        return true
    }

    /**
     * Folds each field into the base hash with the multiplier 31, in the same order that equals
     * compares them. For example, a base hash h becomes 31*h + balanceLabel.hashCode() after the
     * first step, and Int overflow wraps silently. Any field added to equals must also be added
     * here.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + balanceLabel.hashCode()
        result = 31 * result + balanceAmountLabel.hashCode()
        result = 31 * result + paidLabel.hashCode()
        result = 31 * result + paidAmountLabel.hashCode()
        result = 31 * result + paidInCurrentMonthLabel.hashCode()
        result = 31 * result + paidInCurrentMonthAmountLabel.hashCode()
        return result
    }

    override fun toString(): String {
        return "LoanAccountPaymentProgressViewState(identifier=$identifier, type=$type, balanceLabel=$balanceLabel, balanceAmountLabel=$balanceAmountLabel, paidLabel=$paidLabel, paidAmountLabel=$paidAmountLabel, paidInCurrentMonthLabel=$paidInCurrentMonthLabel, paidInCurrentMonthAmountLabel=$paidInCurrentMonthAmountLabel)"
    }

    companion object: DataClassFactory<LoanAccountPaymentProgressViewState> {

        @JvmStatic
        override fun fromV8Object(v8Object: V8Object): LoanAccountPaymentProgressViewState
        {
            return LoanAccountPaymentProgressViewState(
                identifier = v8Object.getString("identifier"),
                type = ViewStateModelType.fromV8Object(v8Object, "type"),
                balanceLabel = v8Object.getString("balanceLabel"),
                balanceAmountLabel = v8Object.getString("balanceAmountLabel"),
                paidLabel = v8Object.getString("paidLabel"),
                paidAmountLabel = v8Object.getString("paidAmountLabel"),
                paidInCurrentMonthLabel = v8Object.getString("paidInCurrentMonthLabel"),
                paidInCurrentMonthAmountLabel = v8Object.getString("paidInCurrentMonthAmountLabel")
            )
        }
    }
}

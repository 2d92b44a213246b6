/*
 * Carries a fixed set of monthly amounts, flags, a name, an optional note and a payment state as
 * one immutable value. The companion reads every field from a V8Object by its property name, and
 * equals, hashCode and toString all cover the same 22 fields. The same field list appears in the
 * constructor, equals, hashCode, toString and fromV8Object, so adding or removing a field means
 * editing all five, or equal objects may hash differently or a field may be missing from the V8
 * read.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

/**
 * Every amount and count is a Long, categoryNote is the only nullable property, and all properties
 * are open vals, so a subclass may override them.
 */
open class VelbeRioDetailsData(
    open val accountInflowsThisMonth: Long,
        open val accountOutflowsThisMonth: Long,
        open val assignedThisMonth: Long,
        open val availableForPayment: Long,
        open val availableForPaymentAfterUpcomingTransactions: Long,
        open val balance: Long,
        open val balanceFromLastMonth: Long,
        open val cashFromLastMonth: Long,
        open val categoryNote: String?,
        open val fundedSpendingThisMonth: Long,
        open val isHidden: Boolean,
        open val isMultiPartUnderfunded: Boolean,
        open val isPinned: Boolean,
        open val name: String,
        open val overspentAmount: Long,
        open val paymentsMadeThisMonth: Long,
        open val paymentState: PaymentState,
        open val remainingUnderfundedAmount: Long,
        open val totalUnderfundedAmount: Long,
        open val uncategorizedAmount: Long,
        open val upcomingTransactions: Long,
        open val upcomingTransactionsCount: Long
) {
    /**
     * Compares all 22 fields in declaration order and returns false at the first mismatch; a
     * reference match short-circuits first.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
                // A null other gives a null class here, which fails the comparison. A subclass
                // instance is also rejected, so equality never crosses class boundaries.
                if (javaClass != other?.javaClass) return false

                other as VelbeRioDetailsData
                if (accountInflowsThisMonth != other.accountInflowsThisMonth) return false
                        if (accountOutflowsThisMonth != other.accountOutflowsThisMonth) return false
                        if (assignedThisMonth != other.assignedThisMonth) return false
                        if (availableForPayment != other.availableForPayment) return false
                        if (availableForPaymentAfterUpcomingTransactions != other.availableForPaymentAfterUpcomingTransactions) return false
                        if (balance != other.balance) return false
                        if (balanceFromLastMonth != other.balanceFromLastMonth) return false
                        if (cashFromLastMonth != other.cashFromLastMonth) return false
                        // Nullable comparison: two null notes are equal, and a null note never
                        // equals a non-null one.
                        if (categoryNote != other.categoryNote) return false
                        if (fundedSpendingThisMonth != other.fundedSpendingThisMonth) return false
                        if (isHidden != other.isHidden) return false
                        if (isMultiPartUnderfunded != other.isMultiPartUnderfunded) return false
                        if (isPinned != other.isPinned) return false
                        if (name != other.name) return false
                        if (overspentAmount != other.overspentAmount) return false
                        if (paymentsMadeThisMonth != other.paymentsMadeThisMonth) return false
                        // PaymentState is compared with its own equals, whatever that type
                        // defines.
                        if (paymentState != other.paymentState) return false
                        if (remainingUnderfundedAmount != other.remainingUnderfundedAmount) return false
                        if (totalUnderfundedAmount != other.totalUnderfundedAmount) return false
                        if (uncategorizedAmount != other.uncategorizedAmount) return false
                        if (upcomingTransactions != other.upcomingTransactions) return false
                        if (upcomingTransactionsCount != other.upcomingTransactionsCount) return false
                        return true
    }

    /**
     * Uses the usual 31-multiplier chain over the same fields as equals, and Int overflow simply
     * wraps. For example, if accountInflowsThisMonth is 5 and accountOutflowsThisMonth is 2, each
     * Long hashes to its own value, so the result after the second step is 31 * 5 + 2 = 157. The
     * chain then continues through the remaining fields.
     */
    override fun hashCode(): Int {
        var result = accountInflowsThisMonth.hashCode()
                result = 31 * result + accountOutflowsThisMonth.hashCode()
                result = 31 * result + assignedThisMonth.hashCode()
                result = 31 * result + availableForPayment.hashCode()
                result = 31 * result + availableForPaymentAfterUpcomingTransactions.hashCode()
                result = 31 * result + balance.hashCode()
                result = 31 * result + balanceFromLastMonth.hashCode()
                result = 31 * result + cashFromLastMonth.hashCode()
                // A null note contributes 0, so the chain still advances by one multiply step.
                result = 31 * result + (categoryNote?.hashCode() ?: 0)
                result = 31 * result + fundedSpendingThisMonth.hashCode()
                // Boolean hashCode yields 1231 for true and 1237 for false, so flipping a flag
                // changes the hash.
                result = 31 * result + isHidden.hashCode()
                result = 31 * result + isMultiPartUnderfunded.hashCode()
                result = 31 * result + isPinned.hashCode()
                result = 31 * result + name.hashCode()
                result = 31 * result + overspentAmount.hashCode()
                result = 31 * result + paymentsMadeThisMonth.hashCode()
                result = 31 * result + paymentState.hashCode()
                result = 31 * result + remainingUnderfundedAmount.hashCode()
                result = 31 * result + totalUnderfundedAmount.hashCode()
                result = 31 * result + uncategorizedAmount.hashCode()
                result = 31 * result + upcomingTransactions.hashCode()
                result = 31 * result + upcomingTransactionsCount.hashCode()
                return result
    }

    /**
     * Lists every field by name in declaration order; the note prints as "null" when absent.
     */
    override fun toString(): String {
        return "VelbeRioDetailsData(accountInflowsThisMonth=$accountInflowsThisMonth" +
        ", accountOutflowsThisMonth=$accountOutflowsThisMonth" +
        ", assignedThisMonth=$assignedThisMonth" +
        ", availableForPayment=$availableForPayment" +
        ", availableForPaymentAfterUpcomingTransactions=$availableForPaymentAfterUpcomingTransactions" +
        ", balance=$balance" +
        ", balanceFromLastMonth=$balanceFromLastMonth" +
        ", cashFromLastMonth=$cashFromLastMonth" +
        ", categoryNote=$categoryNote" +
        ", fundedSpendingThisMonth=$fundedSpendingThisMonth" +
        ", isHidden=$isHidden" +
        ", isMultiPartUnderfunded=$isMultiPartUnderfunded" +
        ", isPinned=$isPinned" +
        ", name=$name" +
        ", overspentAmount=$overspentAmount" +
        ", paymentsMadeThisMonth=$paymentsMadeThisMonth" +
        ", paymentState=$paymentState" +
        ", remainingUnderfundedAmount=$remainingUnderfundedAmount" +
        ", totalUnderfundedAmount=$totalUnderfundedAmount" +
        ", uncategorizedAmount=$uncategorizedAmount" +
        ", upcomingTransactions=$upcomingTransactions" +
        ", upcomingTransactionsCount=$upcomingTransactionsCount" +
        ")"
    }
    companion object : DataClassFactory<VelbeRioDetailsData> {
        /**
         * Makes fromV8Object callable from Java as a static method on VelbeRioDetailsData.
         */
        @JvmStatic
        override fun fromV8Object(v8Object: V8Object): VelbeRioDetailsData {
            // Reads each field from the V8Object key matching its property name. Longs, booleans
            // and strings use the direct getters, paymentState goes through
            // PaymentState.fromV8Object, and categoryNote is read through getNullable with the
            // string getter passed in, the only field read that way, matching its nullable type.
            return VelbeRioDetailsData(
                accountInflowsThisMonth = v8Object.getLong("accountInflowsThisMonth"),
                        accountOutflowsThisMonth = v8Object.getLong("accountOutflowsThisMonth"),
                        assignedThisMonth = v8Object.getLong("assignedThisMonth"),
                        availableForPayment = v8Object.getLong("availableForPayment"),
                        availableForPaymentAfterUpcomingTransactions = v8Object.getLong("availableForPaymentAfterUpcomingTransactions"),
                        balance = v8Object.getLong("balance"),
                        balanceFromLastMonth = v8Object.getLong("balanceFromLastMonth"),
                        cashFromLastMonth = v8Object.getLong("cashFromLastMonth"),
                        categoryNote = v8Object.getNullable("categoryNote", V8Object::getString),
                        fundedSpendingThisMonth = v8Object.getLong("fundedSpendingThisMonth"),
                        isHidden = v8Object.getBoolean("isHidden"),
                        isMultiPartUnderfunded = v8Object.getBoolean("isMultiPartUnderfunded"),
                        isPinned = v8Object.getBoolean("isPinned"),
                        name = v8Object.getString("name"),
                        overspentAmount = v8Object.getLong("overspentAmount"),
                        paymentsMadeThisMonth = v8Object.getLong("paymentsMadeThisMonth"),
                        paymentState = PaymentState.fromV8Object(v8Object, "paymentState"),
                        remainingUnderfundedAmount = v8Object.getLong("remainingUnderfundedAmount"),
                        totalUnderfundedAmount = v8Object.getLong("totalUnderfundedAmount"),
                        uncategorizedAmount = v8Object.getLong("uncategorizedAmount"),
                        upcomingTransactions = v8Object.getLong("upcomingTransactions"),
                        upcomingTransactionsCount = v8Object.getLong("upcomingTransactionsCount")
            )
        }
    }
}

/*
 * Adds the payee, category, transfer and memo fields shared by transactions and splits on top of
 * the amount. Payee and transfer are kept apart: setPayee wipes the transfer fields, and
 * setTransfer wipes payeeId and addPayeeName. Both of them set the display name.
 */
package ynab.sharedlibrary.transactionmanager

import com.google.gson.annotations.SerializedName

abstract class BaseTransaction : BaseAmount() {
    @SerializedName("addPayeeName")
    var addPayeeName: String? = null

    @SerializedName("categoryId")
    var categoryId: String? = null

    @SerializedName("categoryInternalName")
    var categoryInternalName: String? = null

    @SerializedName("categoryName")
    var categoryName: String? = null

    @SerializedName("isAccepted")
    var isAccepted: Boolean = false

    @SerializedName("memo")
    var memo: String? = null

    @SerializedName("payeeDisplayName")
    var payeeDisplayName: String? = null

    @SerializedName("payeeId")
    var payeeId: String? = null

    @SerializedName("transactionId")
    var transactionId: String? = null

    @SerializedName("transferAccountId")
    var transferAccountId: String? = null

    @SerializedName("transferAccountName")
    var transferAccountName: String? = null

    @SerializedName("transferAccountOnBudget")
    var transferAccountOnBudget: Boolean = false

    @SerializedName("transferTransactionId")
    var transferTransactionId: String? = null

    /**
     * With no selected account the result is true. Otherwise it is true only when the selected
     * account is on budget and this transaction either has no transfer account or has one that is
     * off budget. For example, an on-budget selected account with an on-budget transfer account
     * gives false.
     */
    fun isTransferNotBlocked(selectedAccountId: String?, selectedAccountOnBudget: Boolean): Boolean {
        if (selectedAccountId == null) return true

        return selectedAccountOnBudget && (transferAccountId == null || !transferAccountOnBudget)
    }

    open fun setCategory(categoryId: String?, categoryName: String?, categoryInternalName: String?) {
        this.categoryId = categoryId
        this.categoryName = categoryName
        this.categoryInternalName = categoryInternalName
    }

    /**
     * A null payeeId moves the display name into addPayeeName, so the name itself is kept. A
     * non-null id clears addPayeeName, so at most one of the two is set afterwards.
     */
    fun setPayee(payeeId: String?, payeeDisplayName: String?) {
        this.payeeDisplayName = payeeDisplayName
        if (payeeId == null) {
            this.addPayeeName = payeeDisplayName
            this.payeeId = null
        } else {
            this.addPayeeName = null
            this.payeeId = payeeId
        }

        // if the payee is not a transfer, then reset the transfer details.
        transferAccountId = null
        transferTransactionId = null
        transferAccountName = null
    }

    /**
     * Any earlier transferTransactionId is always cleared, so only the given account details
     * remain.
     */
    fun setTransfer(id: String?, accountName: String?, payeeDisplayName: String?, isOnBudgetId: Boolean) {
        this.payeeDisplayName = payeeDisplayName
        payeeId = null
        addPayeeName = null

        transferAccountId = id
        this.transferAccountName = accountName
        transferAccountOnBudget = isOnBudgetId
        transferTransactionId = null
    }

    /**
     * Appends the BaseAmount text, so the output shows both the transaction fields and the amount
     * fields.
     */
    override fun toString(): String {
        return "BaseTransaction(" +
            "transactionId=$transactionId, " +
            "categoryId=$categoryId, " +
            "categoryName=$categoryName, " +
            "categoryInternalName=$categoryInternalName, " +
            "transferTransactionId=$transferTransactionId, " +
            "transferAccountId=$transferAccountId, " +
            "transferAccountName=$transferAccountName, " +
            "transferAccountOnBudget=$transferAccountOnBudget, " +
            "memo=$memo, " +
            "payeeId=$payeeId, " +
            "payeeDisplayName=$payeeDisplayName, " +
            "addPayeeName=$addPayeeName, " +
            "isAccepted=$isAccepted" +
            ") ${super.toString()}"
    }
}

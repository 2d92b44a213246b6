package ynab.sharedlibrary.transactionmanager

import java.io.Serializable

import k5.c_2

import ynab.sharedlibrary.v8.AccountType
import ynab.sharedlibrary.v8.Flag

/**
 * Mutable draft of one transaction. Split amounts in splitEntries are measured against amount
 * through splitsTotal and getRemainingAmount.
 */
class TransactionBuilder : BaseTransaction(), Serializable {
    @c_2("accountId")
    var accountId: String? = null

    @c_2("accountName")
    var accountName: String? = null

    @c_2("accountOnBudget")
    var accountOnBudget: Boolean = false

    @c_2("accountType")
    var accountType: String? = null

    @c_2("budgetVersionId")
    var budgetVersionId: String? = null

    @c_2("checkNumber")
    var checkNumber: String? = null

    @c_2("date")
    var date: Long = 0

    @c_2("enableDelete")
    var enableDelete: Boolean = false

    @c_2("flag")
    var flag: String? = null

    @c_2("frequency")
    var frequency: String? = null

    @c_2("isPendingTransaction")
    var isPendingTransaction: Boolean = false

    @c_2("isScheduledTransaction")
    var isScheduledTransaction: Boolean = false

    @c_2("isSplitTransferCounterpart")
    var isSplitTransferCounterpart: Boolean = false

    // matched transaction properties
    @c_2("matchedAmount")
    var matchedAmount: Long? = null

    @c_2("matchedCategoryName")
    var matchedCategoryName: String? = null

    @c_2("matchedCleared")
    var matchedCleared: String? = null

    @c_2("matchedDate")
    var matchedDate: Long? = null

    @c_2("matchedMemo")
    var matchedMemo: String? = null

    @c_2("matchedPayeeName")
    var matchedPayeeName: String? = null

    @c_2("matchedTransactionId")
    var matchedTransactionId: String? = null

    @c_2("originalImportedPayee")
    var originalImportedPayee: String? = null

    @c_2("payeeLocationId")
    var payeeLocationId: String? = null

    @c_2("saveFlags")
    var saveFlags: Int = 0

    @c_2("splitTransferParentId")
    var splitTransferParentId: String? = null

    @c_2("splitsPrototypeTransactionId")
    var splitsPrototypeTransactionId: String? = null

    // These flags are used to determine the source of each field value.
    @c_2("userExplicitlySetAccount")
    var userExplicitlySetAccount: Boolean = false

    @c_2("userExplicitlySetCategory")
    var userExplicitlySetCategory: Boolean = false

    @c_2("userExplicitlySetCleared")
    var userExplicitlySetCleared: Boolean = false

    @c_2("userExplicitlySetIsOutflow")
    var userExplicitlySetIsOutflow: Boolean = false

    @c_2("userExplicitlySetPayeeOrTransfer")
    var userExplicitlySetPayeeOrTransfer: Boolean = false

    /**
     * Settable only inside this class. Callers read it through getEnableSave.
     */
    @c_2("enableSave")
    private var enableSave: Boolean = true

    // optional params
    @c_2("payeeLatitude")
    var payeeLatitude: Double? = 0.toDouble()

    @c_2("payeeLongitude")
    var payeeLongitude: Double? = 0.toDouble()

    /**
     * Raw cleared-state string, starting as "Uncleared".
     */
    @c_2("cleared")
    var cleared: String = "Uncleared"

    @c_2("splitEntries")
    var splitEntries: ArrayList<Split> = arrayListOf()

    @c_2("validationMessages")
    var validationMessages: ArrayList<TransactionValidationError> = arrayListOf()

    @c_2("subCategoryIdsAffectedBySave")
    var subCategoryIdsAffectedBySave: ArrayList<String> = arrayListOf()

    private fun isFrequencyPresent(frequency: String?): Boolean {
        return frequency != null && frequency.isNotEmpty()
    }

    fun hasSplits(): Boolean {
        return splitEntries.isNotEmpty()
    }

    /**
     * The mark methods only ever set their flag to true. Nothing in this class clears them.
     */
    fun markUserSetAccount() {
        userExplicitlySetAccount = true
    }

    fun markUserSetCategory() {
        userExplicitlySetCategory = true
    }

    fun markUserSetCleared() {
        userExplicitlySetCleared = true
    }

    fun markUserSetIsOutflow() {
        userExplicitlySetIsOutflow = true
    }

    fun markUserSetPayeeOrTransfer() {
        userExplicitlySetPayeeOrTransfer = true
    }

    /**
     * The account type is kept as its raw string, and a null type stores null. getAccountType maps
     * it back.
     */
    fun setAccount(id: String?, accountName: String?, isOnBudget: Boolean, accountType: AccountType?) {
        accountId = id
        this.accountName = accountName
        accountOnBudget = isOnBudget
        this.accountType = accountType?.rawValue
    }

    fun setFlag(flag: Flag?) {
        // serialize the enum raw value
        this.flag = flag?.rawValue
    }

    /**
     * New coordinates drop any previously chosen location id.
     */
    fun setPayeeLocation(latitude: Double, longitude: Double) {
        payeeLatitude = latitude
        payeeLongitude = longitude
        payeeLocationId = null
    }

    /**
     * Any category other than the split marker, including a null internal name, empties
     * splitEntries. Choosing the split marker keeps the existing splits.
     */
    override fun setCategory(categoryId: String?, categoryName: String?, categoryInternalName: String?) {
        super.setCategory(categoryId, categoryName, categoryInternalName)

        if ("Category/__Split__" != categoryInternalName) {
            clearSplits()
        }
    }

    fun addSplit(split: Split) {
        splitEntries.add(split)
    }

    fun getEnableSave(): Boolean {
        return enableSave
    }

    fun clearSplits() {
        splitEntries.clear()
    }

    fun removeSplit(split: Split) {
        // Split does not override equals, so this removes that exact instance, not an
        // equal-looking one.
        splitEntries.remove(split)
    }

    fun getAccountType(): AccountType? {
        // A null stored value gives null without calling getByRawValue.
        return accountType?.let(AccountType.Companion::getByRawValue)
    }

    fun getFlag(): Flag? {
        return flag?.let(Flag.Companion::getByRawValue)
    }

    override fun toString(): String {
        return "TransactionBuilder(" +
            "budgetVersionId=$budgetVersionId, " +
            "enableSave=$enableSave, " +
            "enableDelete=$enableDelete, " +
            "date=$date, " +
            "payeeLocationId=$payeeLocationId, " +
            "payeeLatitude=$payeeLatitude, " +
            "payeeLongitude=$payeeLongitude, " +
            "accountId=$accountId, " +
            "accountType=$accountType, " +
            "accountName=$accountName, " +
            "accountOnBudget=$accountOnBudget, " +
            "checkNumber=$checkNumber, " +
            "frequency=$frequency, " +
            "isPendingTransaction=$isPendingTransaction, " +
            "isScheduledTransaction=$isScheduledTransaction, " +
            "flag=$flag, " +
            "splitEntries=$splitEntries, " +
            "validationMessages=$validationMessages, " +
            "userExplicitlySetAccount=$userExplicitlySetAccount, " +
            "userExplicitlySetCategory=$userExplicitlySetCategory, " +
            "userExplicitlySetPayeeOrTransfer=$userExplicitlySetPayeeOrTransfer, " +
            "userExplicitlySetIsOutflow=$userExplicitlySetIsOutflow, " +
            "userExplicitlySetCleared=$userExplicitlySetCleared, " +
            "isSplitTransferCounterpart=$isSplitTransferCounterpart, " +
            "splitTransferParentId=$splitTransferParentId, " +
            "splitsPrototypeTransactionId=$splitsPrototypeTransactionId, " +
            "saveFlags=$saveFlags, " +
            "subCategoryIdsAffectedBySave=$subCategoryIdsAffectedBySave" +
            ", matchedTransactionId=$matchedTransactionId, " +
            "matchedPayeeName=$matchedPayeeName, " +
            "matchedCategoryName=$matchedCategoryName, " +
            "matchedAmount=$matchedAmount, " +
            "matchedDate=$matchedDate, " +
            "matchedMemo=$matchedMemo, " +
            "matchedCleared=$matchedCleared, " +
            "originalImportedPayee=$originalImportedPayee" +
            ") ${super.toString()}"
    }

    fun getFrequencyIfPresent(): String? {
        // Null and empty strings both come back as null.
        return if (!isFrequencyPresent(frequency)) null else frequency
    }

    fun getSplitCount(): Int {
        return splitEntries.size
    }

    fun getRemainingAmount(): Long {
        // Signed difference. For example, amount -10000 with splits -4000 and -2500 gives
        // splitsTotal -6500 and a remaining -3500.
        return amount - splitsTotal
    }

    /**
     * Recomputed on each read by summing the signed split amounts. With no splits it is 0.
     */
    val splitsTotal: Long
        get() {
            var total: Long = 0

            for (split in splitEntries) {
                total += split.amount
            }

            return total
        }

    fun isAccountTransferNotBlocked(): Boolean {
        // Uses this builder's own account as the selected account.
        return isTransferNotBlocked(accountId, accountOnBudget)
    }

    companion object
}

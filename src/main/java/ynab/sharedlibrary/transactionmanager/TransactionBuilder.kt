/*
 * Collects every field of a transaction being entered or edited. To the shared transaction fields
 * it adds account, date, schedule, flag, matched-transaction data, validation messages and a list
 * of splits. Account type and flag are kept as raw strings and turned back into enums on read, so
 * the object serializes them as plain strings. Choosing any category other than the split marker
 * empties the split list. The remaining amount is the total minus the sum of the splits.
 */
package ynab.sharedlibrary.transactionmanager

import java.io.Serializable

import com.google.gson.annotations.SerializedName

import ynab.sharedlibrary.v8.AccountType
import ynab.sharedlibrary.v8.Flag

class TransactionBuilder : BaseTransaction(), Serializable {
    @SerializedName("accountId")
    var accountId: String? = null

    @SerializedName("accountName")
    var accountName: String? = null

    @SerializedName("accountOnBudget")
    var accountOnBudget: Boolean = false

    @SerializedName("accountType")
    var accountType: String? = null

    @SerializedName("budgetVersionId")
    var budgetVersionId: String? = null

    @SerializedName("checkNumber")
    var checkNumber: String? = null

    @SerializedName("date")
    var date: Long = 0

    @SerializedName("enableDelete")
    var enableDelete: Boolean = false

    @SerializedName("flag")
    var flag: String? = null

    @SerializedName("frequency")
    var frequency: String? = null

    @SerializedName("isPendingTransaction")
    var isPendingTransaction: Boolean = false

    @SerializedName("isScheduledTransaction")
    var isScheduledTransaction: Boolean = false

    @SerializedName("isSplitTransferCounterpart")
    var isSplitTransferCounterpart: Boolean = false

    // matched transaction properties
    @SerializedName("matchedAmount")
    var matchedAmount: Long? = null

    @SerializedName("matchedCategoryName")
    var matchedCategoryName: String? = null

    @SerializedName("matchedCleared")
    var matchedCleared: String? = null

    @SerializedName("matchedDate")
    var matchedDate: Long? = null

    @SerializedName("matchedMemo")
    var matchedMemo: String? = null

    @SerializedName("matchedPayeeName")
    var matchedPayeeName: String? = null

    @SerializedName("matchedTransactionId")
    var matchedTransactionId: String? = null

    @SerializedName("originalImportedPayee")
    var originalImportedPayee: String? = null

    @SerializedName("payeeLocationId")
    var payeeLocationId: String? = null

    @SerializedName("saveFlags")
    var saveFlags: Int = 0

    @SerializedName("splitTransferParentId")
    var splitTransferParentId: String? = null

    @SerializedName("splitsPrototypeTransactionId")
    var splitsPrototypeTransactionId: String? = null

    // These flags are used to determine the source of each field value.
    @SerializedName("userExplicitlySetAccount")
    var userExplicitlySetAccount: Boolean = false

    @SerializedName("userExplicitlySetCategory")
    var userExplicitlySetCategory: Boolean = false

    @SerializedName("userExplicitlySetCleared")
    var userExplicitlySetCleared: Boolean = false

    @SerializedName("userExplicitlySetIsOutflow")
    var userExplicitlySetIsOutflow: Boolean = false

    @SerializedName("userExplicitlySetPayeeOrTransfer")
    var userExplicitlySetPayeeOrTransfer: Boolean = false

    /**
     * Private with only a getter, so outside this class only serialization can change it; it
     * starts true.
     */
    @SerializedName("enableSave")
    private var enableSave: Boolean = true

    // optional params
    @SerializedName("payeeLatitude")
    var payeeLatitude: Double? = 0.toDouble()

    @SerializedName("payeeLongitude")
    var payeeLongitude: Double? = 0.toDouble()

    @SerializedName("cleared")
    var cleared: String = "Uncleared"

    /**
     * Each split's amount counts toward splitsTotal. clearSplits empties the list, and setCategory
     * calls it for any category other than the split marker.
     */
    @SerializedName("splitEntries")
    var splitEntries: ArrayList<Split> = arrayListOf()

    @SerializedName("validationMessages")
    var validationMessages: ArrayList<TransactionValidationError> = arrayListOf()

    @SerializedName("subCategoryIdsAffectedBySave")
    var subCategoryIdsAffectedBySave: ArrayList<String> = arrayListOf()

    /**
     * Treats both null and the empty string as no frequency.
     */
    private fun isFrequencyPresent(frequency: String?): Boolean {
        return frequency != null && frequency.isNotEmpty()
    }

    fun hasSplits(): Boolean {
        return splitEntries.isNotEmpty()
    }

    /**
     * Each mark method only sets its flag to true; nothing in this class sets any of these flags
     * back to false.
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
     * Stores the account type as its raw value, so a null type leaves accountType null;
     * getAccountType turns the raw value back into the enum.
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
     * Setting coordinates always clears payeeLocationId, so a location id chosen earlier is
     * dropped.
     */
    fun setPayeeLocation(latitude: Double, longitude: Double) {
        payeeLatitude = latitude
        payeeLongitude = longitude
        payeeLocationId = null
    }

    /**
     * The base fields are set first. Then every split is removed unless the internal name is
     * exactly the split category marker; a null internal name also clears the splits.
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

    /**
     * Neither Split nor its base classes override equals, so this removes the first entry that is
     * the same object, not an equal-looking copy.
     */
    fun removeSplit(split: Split) {
        splitEntries.remove(split)
    }

    /**
     * Converts the stored raw string back through the AccountType lookup; a null string gives null
     * without calling the lookup.
     */
    fun getAccountType(): AccountType? {
        return accountType?.let(AccountType.Companion::getByRawValue)
    }

    fun getFlag(): Flag? {
        return flag?.let(Flag.Companion::getByRawValue)
    }

    /**
     * Lists the builder's own fields and then appends the BaseTransaction text, which in turn
     * appends BaseAmount, so one string shows all three levels.
     */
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

    /**
     * Returns null for both a missing and an empty frequency, so callers need only a null check.
     */
    fun getFrequencyIfPresent(): String? {
        return if (!isFrequencyPresent(frequency)) null else frequency
    }

    fun getSplitCount(): Int {
        return splitEntries.size
    }

    /**
     * Gives the signed difference between the total and the splits. For example, an amount of
     * -10000 with splits of -6000 and -3000 leaves -1000. The result turns positive when the
     * splits are larger in size than the total.
     */
    fun getRemainingAmount(): Long {
        return amount - splitsTotal
    }

    /**
     * Recomputed on every read by summing each split's signed amount. It is 0 with no splits and
     * always follows the current list.
     */
    val splitsTotal: Long
        get() {
            var total: Long = 0

            for (split in splitEntries) {
                total += split.amount
            }

            return total
        }

    /**
     * Uses this builder's own account as the selected account, so a null accountId makes the
     * result true.
     */
    fun isAccountTransferNotBlocked(): Boolean {
        return isTransferNotBlocked(accountId, accountOnBudget)
    }

    companion object
}

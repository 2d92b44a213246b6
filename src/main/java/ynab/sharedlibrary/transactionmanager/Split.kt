/*
 * Represents one split line of a transaction, with the shared transaction fields plus a flag that
 * records whether its category id changed. It is passed as a Parcelable. writeToParcel and the
 * private Parcel constructor must handle the same fields in the same order, and CREATOR exposes
 * that constructor to the Android framework.
 */
package ynab.sharedlibrary.transactionmanager

import android.os.Parcel
import android.os.Parcelable

class Split() : BaseTransaction(), Parcelable {
    /**
     * Set once the category id changes through setCategory. This class never resets it, and it
     * survives parceling.
     */
    private var modifiedCategory = false

    override fun describeContents(): Int {
        return 0
    }

    override fun setCategory(categoryId: String?, categoryName: String?, categoryInternalName: String?) {
        val previousCategoryId = this.categoryId
        super.setCategory(categoryId, categoryName, categoryInternalName)

        // Only ids are compared, so a new name with the same id does not count as a change.
        // Passing the same null id again also leaves the flag as it is.
        if (categoryId != previousCategoryId) {
            modifiedCategory = true
        }
    }

    fun hasCategoryOrTransfer(): Boolean {
        return categoryId != null || transferAccountId != null
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(transactionId)
        dest.writeLong(amount)
        dest.writeByte(if (isOutflow) 1.toByte() else 0.toByte())
        dest.writeString(categoryId)
        dest.writeString(categoryName)
        dest.writeString(categoryInternalName)
        dest.writeString(transferTransactionId)
        dest.writeString(transferAccountId)
        dest.writeString(transferAccountName)
        dest.writeByte((if (transferAccountOnBudget) 1 else 0).toByte())
        dest.writeString(memo)
        dest.writeString(payeeId)
        dest.writeString(payeeDisplayName)
        dest.writeString(addPayeeName)
        dest.writeInt(if (modifiedCategory) 1 else 0)
    }

    private constructor(parcel: Parcel) : this() {
        transactionId = parcel.readString()
        // amount is read before isOutflow because the amount setter may change isOutflow from the
        // sign. The stored flag read next then wins, which matters when the amount is zero.
        amount = parcel.readLong()
        isOutflow = parcel.readByte().toInt() != 0
        categoryId = parcel.readString()
        categoryName = parcel.readString()
        categoryInternalName = parcel.readString()
        transferTransactionId = parcel.readString()
        transferAccountId = parcel.readString()
        transferAccountName = parcel.readString()
        transferAccountOnBudget = parcel.readByte().toInt() != 0
        memo = parcel.readString()
        payeeId = parcel.readString()
        payeeDisplayName = parcel.readString()
        addPayeeName = parcel.readString()
        modifiedCategory = parcel.readInt() == 1
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Split> =
            object : Parcelable.Creator<Split> {
                override fun createFromParcel(source: Parcel): Split {
                    return Split(source)
                }

                override fun newArray(size: Int): Array<Split?> {
                    return arrayOfNulls(size)
                }
            }
    }
}

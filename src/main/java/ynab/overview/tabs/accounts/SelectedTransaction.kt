/*
 * Holds one selected transaction's id, amount, category, clearing, flag, pending and scheduled
 * state, and turns it into and out of an Android Parcel. writeToParcel and the private parcel
 * constructor must handle the fields in the same order. CREATOR is how Android rebuilds instances
 * from a Parcel.
 */
package ynab.overview.tabs.accounts

import android.os.Parcel
import android.os.Parcelable
import ynab.sharedlibrary.v8.Flag

data class SelectedTransaction(
    val entityId: String,
    val amount: Long,
    private val uncategorized: Boolean = false,
    val categoryId: String? = null,
    val uncleared: Boolean = false,
    val clearable: Boolean = true,
    val flag: Flag? = null,
    val isPending: Boolean = false,
    val isScheduled: Boolean = false
) : Parcelable {

    /**
     * Reads values in the order writeToParcel writes them, and booleans come back true for any
     * nonzero int. The flag is a marker int followed by an enum name only when the marker is
     * nonzero, so a marker of 0 gives null and no string is read. A null entityId string makes the
     * !! throw.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else Flag.valueOf(parcel.readString()!!),
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(entityId)
        parcel.writeLong(amount)
        parcel.writeInt(if (uncategorized) 1 else 0)
        parcel.writeString(categoryId)
        parcel.writeInt(if (uncleared) 1 else 0)
        parcel.writeInt(if (clearable) 1 else 0)
        // A present flag is written as 1 plus its enum name, and a null flag as a lone 0, so the
        // reader knows whether a string follows.
        flag?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: parcel.writeInt(0)
        parcel.writeInt(if (isPending) 1 else 0)
        parcel.writeInt(if (isScheduled) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR = object : Parcelable.Creator<SelectedTransaction> {
            override fun createFromParcel(parcel: Parcel): SelectedTransaction {
                return SelectedTransaction(parcel)
            }

            override fun newArray(size: Int): Array<SelectedTransaction?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/*
 * Carries a transaction id, amount type and cleared status, each of which may be null, through an
 * Android Parcel. The private constructor reads fields back in the exact order writeToParcel
 * writes them.
 */
package ynab.overview.tabs.accounts

import android.os.Parcel
import android.os.Parcelable
import ynab.app.sharedlibrary.ClearedStatus
import ynab.sharedlibrary.transactionmanager.BaseAmount

data class TransactionDigest(
    val id: String?,
    val type: BaseAmount.Type?,
    val cleared: ClearedStatus?
) : Parcelable {

    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else BaseAmount.Type.valueOf(parcel.readString()!!),
        if (parcel.readInt() == 0) null else ClearedStatus.valueOf(parcel.readString()!!)
    )

    /**
     * The id is written as is. Each enum is written as 1 plus its name, or a lone 0 when null. For
     * example, a null type and a set cleared status write id, 0, 1, name.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        type?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: parcel.writeInt(0)
        cleared?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        @Suppress("unused")
        val CREATOR = object : Parcelable.Creator<TransactionDigest> {
            override fun createFromParcel(parcel: Parcel): TransactionDigest {
                return TransactionDigest(parcel)
            }

            override fun newArray(size: Int): Array<TransactionDigest?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/*
 * Category id, name and optional debt flag carried across Android Parcels, with a hand-written
 * Creator whose read order mirrors writeToParcel.
 */
package ynab.app.category

import android.os.Parcel
import android.os.Parcelable

data class TypedCategory(val id: String, val name: String?, private val isDebt: Boolean?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        // A null flag is written as a single 0; otherwise a 1 marker followed by the value
        if (isDebt == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isDebt) 1 else 0)
        }
    }

    class TypedCategoryCreator : Parcelable.Creator<TypedCategory> {
        override fun createFromParcel(parcel: Parcel): TypedCategory {
            val id = parcel.readString()

            // Fields are read in write order; the first int decides whether a debt value follows,
            // so 0 yields null and 1 then 0 yields false; id!! throws on a null id string.
            return TypedCategory(
                id!!,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null)
        }

        override fun newArray(size: Int): Array<TypedCategory?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TypedCategory> = TypedCategoryCreator()
    }
}

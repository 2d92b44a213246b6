/*
 * Holds one row of a bottom sheet's state, made up of an identifier, a name and an active flag,
 * and lets it pass through a Parcel. Equality covers all three fields. writeToParcel and
 * CREATOR.createFromParcel must use the same layout: two strings, then an int.
 */
package ynab.focusedviews.uicomponents

import android.os.Parcel
import android.os.Parcelable

class FocusedViewBottomSheetItemViewState(
    val identifier: String,
    val name: String,
    val isActive: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FocusedViewBottomSheetItemViewState) return false

        if (identifier != other.identifier) return false
        if (name != other.name) return false
        if (isActive != other.isActive) return false

        return true
    }

    /**
     * Combines the fields with the usual 31 multiplier, so instances that are equal under equals
     * share a hash.
     */
    override fun hashCode(): Int {
        var result = identifier.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + isActive.hashCode()
        return result
    }

    override fun toString(): String {
        return "FocusedViewBottomSheetItemViewState(identifier=$identifier," +
            " name=$name," +
            " isActive=$isActive)"
    }

    /**
     * Writes the identifier, the name, then the flag as 1 or 0. createFromParcel reads them back
     * in this order, so reordering either side shifts every later field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(identifier)
        dest.writeString(name)
        dest.writeInt(if (isActive) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<FocusedViewBottomSheetItemViewState> {
        /**
         * Reads the fields in write order. A null string from the parcel throws through !!, and
         * any nonzero int becomes true.
         */
        override fun createFromParcel(parcel: Parcel): FocusedViewBottomSheetItemViewState {
            return FocusedViewBottomSheetItemViewState(
                identifier = parcel.readString()!!,
                name = parcel.readString()!!,
                isActive = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<FocusedViewBottomSheetItemViewState?> {
            return arrayOfNulls(size)
        }
    }
}

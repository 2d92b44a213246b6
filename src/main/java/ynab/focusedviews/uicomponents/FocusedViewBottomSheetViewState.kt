/*
 * Holds the whole bottom sheet state: its item list and whether a new view may be created. The
 * list is parcelled by hand as a count followed by each item's own fields, with no per-item
 * header. So this class depends on FocusedViewBottomSheetItemViewState reading exactly what it
 * wrote.
 */
package ynab.focusedviews.uicomponents

import android.os.Parcel
import android.os.Parcelable

class FocusedViewBottomSheetViewState(
    val items: List<FocusedViewBottomSheetItemViewState>,
    val canCreateView: Boolean
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FocusedViewBottomSheetViewState) return false

        // List equality compares items pairwise, in order, using the item equals.
        if (items != other.items) return false
        if (canCreateView != other.canCreateView) return false

        return true
    }

    override fun hashCode(): Int {
        var result = items.hashCode()
        result = 31 * result + canCreateView.hashCode()
        return result
    }

    override fun toString(): String {
        return "FocusedViewBottomSheetViewState(items=$items, canCreateView=$canCreateView)"
    }

    /**
     * The layout is the count, then the items, then the flag. Because the flag comes last, readers
     * must consume every item first. An empty list writes a count of 0, followed only by the flag.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(items.size)
        items.forEach { it.writeToParcel(dest, flags) }

        dest.writeInt(if (canCreateView) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<FocusedViewBottomSheetViewState> {
        override fun createFromParcel(parcel: Parcel): FocusedViewBottomSheetViewState {
            // The count sizes the list and drives repeat, so a count of 0 gives an empty list.
            // Each read consumes one item's two strings and one int from the shared parcel
            // position.
            val itemsCount = parcel.readInt()
            val items = ArrayList<FocusedViewBottomSheetItemViewState>(itemsCount)
            repeat(itemsCount) {
                items.add(FocusedViewBottomSheetItemViewState.createFromParcel(parcel))
            }

            return FocusedViewBottomSheetViewState(
                items = items,
                canCreateView = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<FocusedViewBottomSheetViewState?> {
            return arrayOfNulls(size)
        }
    }
}

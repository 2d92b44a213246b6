/*
 * Parcelable wrapper for a list of SelectableCategory values, written as a count followed by each
 * item in order.
 */
package ynab.app.edit

import android.os.Parcel
import android.os.Parcelable

class SelectableCategoryList(
    val categories: List<SelectableCategory> = emptyList()
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(categories.size)
        for (cat in categories) cat.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SelectableCategoryList> =
            object : Parcelable.Creator<SelectableCategoryList> {
                override fun createFromParcel(parcel: Parcel): SelectableCategoryList {
                    val size = parcel.readInt()
                    val list = ArrayList<SelectableCategory>(size)
                    // Reads exactly as many items as the leading count gives, each through the
                    // item's own CREATOR, so the count and item layout must match writeToParcel.
                    repeat(size) { list.add(SelectableCategory.CREATOR.createFromParcel(parcel)) }
                    return SelectableCategoryList(list)
                }

                override fun newArray(size: Int): Array<SelectableCategoryList?> = arrayOfNulls(size)
            }
    }
}

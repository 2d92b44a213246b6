/*
 * Carries a category id and a month between screens. Parcelable is implemented by hand, and the
 * class is also marked Serializable.
 */
package ynab.app.categorydetails

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import java.time.YearMonth

data class CategoryDetails(val categoryId: String, val month: YearMonth) : Parcelable, Serializable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(categoryId)
        dest.writeSerializable(month)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CategoryDetails> {
        override fun createFromParcel(parcel: Parcel): CategoryDetails {
            // Fields are read back in the order writeToParcel wrote them: the string first, then
            // the serialized YearMonth. A null id fails at the !! here.
            return CategoryDetails(parcel.readString()!!, parcel.readSerializable() as YearMonth)
        }

        override fun newArray(size: Int): Array<CategoryDetails?> {
            return arrayOfNulls(size)
        }
    }
}

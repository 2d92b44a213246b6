/*
 * Makes a custom target cadence and its frequency parcelable by hand. writeToParcel writes the
 * cadence's enum name and then the frequency, and CREATOR must read them back in that same order.
 */
package ynab.overview.tabs.budget.targets.editing

import android.os.Parcel
import android.os.Parcelable
import ynab.sharedlibrary.v8.TargetCustomCadence

// A custom target cadence together with its frequency.
data class CadenceData(
    val cadence: TargetCustomCadence,
    val frequency: Int
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cadence.name)
        dest.writeInt(frequency)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CadenceData> {
            override fun createFromParcel(parcel: Parcel): CadenceData {
                // valueOf throws if the stored name matches no constant, and the !! throws if the
                // string read back is null.
                return CadenceData(
                    TargetCustomCadence.valueOf(parcel.readString()!!),
                    parcel.readInt(),
                )
            }

            override fun newArray(size: Int): Array<CadenceData?> = arrayOfNulls(size)
        }
    }
}

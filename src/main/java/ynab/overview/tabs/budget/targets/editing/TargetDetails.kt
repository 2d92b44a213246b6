/*
 * Holds a category target's settings in a Parcelable form and converts them to and from the shared
 * library's TargetConfiguration. During conversion, dayOfMonth switches between DayOfMonth and
 * Long, and the two custom cadence fields are folded into one optional CadenceData. writeToParcel
 * and TargetDetailsCreator must handle the fields in exactly the same order: enums are written by
 * name, and nullable fields without their own null handling are preceded by a presence flag.
 */
package ynab.overview.tabs.budget.targets.editing

import android.os.Parcel
import android.os.Parcelable
import java.time.LocalDate
import ynab.sharedlibrary.v8.TargetConfiguration
import ynab.sharedlibrary.v8.TargetDayOfWeek
import ynab.sharedlibrary.v8.TargetFrequency
import ynab.sharedlibrary.v8.TargetNextPeriodBehavior

data class TargetDetails(
    val frequency: TargetFrequency,
    val amount: Long,
    val targetDate: LocalDate?,
    val targetNextPeriodBehavior: TargetNextPeriodBehavior,
    val dayOfWeek: TargetDayOfWeek?,
    val dayOfMonth: DayOfMonth,
    val cadenceData: CadenceData?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TargetDetails> = TargetDetailsCreator()

        fun fromConfiguration(slType: TargetConfiguration) = TargetDetails(
            frequency = slType.frequency,
            amount = slType.amount,
            targetDate = slType.targetDate,
            targetNextPeriodBehavior = slType.targetNextPeriodBehavior,
            dayOfWeek = slType.dayOfWeek,
            dayOfMonth = with(DayOfMonth) { slType.dayOfMonth.fromLong() },
            cadenceData = slType.customCadence?.let {
                // If customCadence is set, customCadenceFrequency must also be non-null, or the !!
                // throws. The Long frequency is narrowed to Int.
                CadenceData(
                    cadence = it,
                    frequency = slType.customCadenceFrequency!!.toInt()
                )
            }
        )
    }

    override fun describeContents(): Int = 0

    /**
     * A null cadenceData yields null for both customCadence and customCadenceFrequency, and the
     * Int frequency is widened back to Long.
     */
    fun toTargetConfiguration() = TargetConfiguration(
        frequency = frequency,
        amount = amount,
        targetDate = targetDate,
        targetNextPeriodBehavior = targetNextPeriodBehavior,
        dayOfWeek = dayOfWeek,
        dayOfMonth = dayOfMonth.toLong(),
        customCadence = cadenceData?.cadence,
        customCadenceFrequency = cadenceData?.frequency?.toLong()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Because enums are stored by name and read back with valueOf, a name the enum no longer
        // has makes reading throw.
        dest.writeString(frequency.name)
        dest.writeLong(amount)
        // Nullable targetDate needs no presence flag because writeSerializable records null
        // itself, and the reader casts the result back to LocalDate?.
        dest.writeSerializable(targetDate)
        dest.writeString(targetNextPeriodBehavior.name)
        // Nullable values are preceded by a 0/1 presence flag
        if (dayOfWeek == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(dayOfWeek.name)
        }
        dest.writeParcelable(dayOfMonth, flags)
        if (cadenceData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // CadenceData is written inline rather than with writeParcelable, so the reader must
            // call CadenceData.CREATOR directly instead of readParcelable.
            cadenceData.writeToParcel(dest, flags)
        }
    }

    class TargetDetailsCreator : Parcelable.Creator<TargetDetails> {
        /**
         * Reads each value in the order writeToParcel wrote it, so any change to one method must
         * be mirrored in the other.
         */
        override fun createFromParcel(parcel: Parcel): TargetDetails = parcel.run {
            TargetDetails(
                frequency = TargetFrequency.valueOf(readString()!!),
                amount = readLong(),
                targetDate = readSerializable() as LocalDate?,
                targetNextPeriodBehavior = TargetNextPeriodBehavior.valueOf(readString()!!),
                dayOfWeek = if (readInt() == 0) null else TargetDayOfWeek.valueOf(readString()!!),
                dayOfMonth = readParcelable<DayOfMonth>(TargetDetails::class.java.classLoader)!!,
                cadenceData = if (readInt() != 0) CadenceData.CREATOR.createFromParcel(this) else null
            )
        }

        override fun newArray(size: Int): Array<TargetDetails?> = arrayOfNulls(size)
    }
}

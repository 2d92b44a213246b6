/*
 * Every flag is written to a Parcel as its flag name alone, and CREATOR restores a flag by
 * searching all entries of UserFeatureFlag and PreRegistrationFlag for that name. The combined set
 * is built lazily, on first access, after both enums exist.
 */
package ynab.userstore

import android.os.Parcel
import android.os.Parcelable

sealed interface FeatureFlag : Parcelable {
    val flagName: String

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(flagName)
    }

    companion object {
        // Filled on first use: an enum's initialisation first initialises this interface, before
        // that enum's entries exist.
        @JvmField
        val allFlags: Set<FeatureFlag> = object : AbstractSet<FeatureFlag>() {
            private val flags: Set<FeatureFlag> by lazy { UserFeatureFlag.entries.toSet() + PreRegistrationFlag.entries.toSet() }
            override val size get() = flags.size
            override fun iterator() = flags.iterator()
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<FeatureFlag> {
            override fun createFromParcel(parcel: Parcel): FeatureFlag {
                val name: String? = parcel.readString()
                // A null or unmatched name throws IllegalArgumentException rather than yielding
                // null.
                return allFlags.find { it.flagName == name } ?: throw IllegalArgumentException("Invalid Enum value")
            }

            override fun newArray(size: Int): Array<FeatureFlag?> {
                return Array(size) { null }
            }
        }
    }
}

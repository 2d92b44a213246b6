/*
 * Carries one validation error as six text fields and compares by value. It can be written with
 * Java serialization, mapped by Gson using the annotated names, or written to a Parcel. Only four
 * fields have public getters; name and stack show up only through toString, equals and the parcel.
 */
package ynab.sharedlibrary.transactionmanager

import android.os.Parcel
import android.os.Parcelable

import java.io.Serializable

import com.google.gson.annotations.SerializedName

class TransactionValidationError(
    @SerializedName("name") private val name: String,
    @SerializedName("message") private val message: String,
    @SerializedName("stack") private val stack: String,
    @SerializedName("identifier") private val identifier: String,
    @SerializedName("displayHeader") private val displayHeader: String,
    @SerializedName("displayDetails") private val displayDetails: String
) : Parcelable, Serializable {

    fun getDisplayDetails(): String {
        return displayDetails
    }

    fun getDisplayHeader(): String {
        return displayHeader
    }

    fun getIdentifier(): String {
        return identifier
    }

    fun getMessage(): String {
        return message
    }

    final override fun describeContents(): Int {
        return 0
    }

    /**
     * All six fields take part, so two errors with the same message but different stacks are not
     * equal. hashCode uses the same six fields in the same order, which keeps the two methods
     * consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransactionValidationError) return false

        if (name != other.name) return false
        if (message != other.message) return false
        if (stack != other.stack) return false
        if (identifier != other.identifier) return false
        if (displayHeader != other.displayHeader) return false
        if (displayDetails != other.displayDetails) return false

        return true
    }

    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + message.hashCode()
        result = 31 * result + stack.hashCode()
        result = 31 * result + identifier.hashCode()
        result = 31 * result + displayHeader.hashCode()
        result = 31 * result + displayDetails.hashCode()
        return result
    }

    override fun toString(): String {
        return "TransactionValidationError(name=$name, message=$message, stack=$stack, identifier=$identifier, displayHeader=$displayHeader, displayDetails=$displayDetails)"
    }

    /**
     * The write order here must match the read order in ParcelCreator. Swapping two writes would
     * silently swap their values on the reading side.
     */
    final override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(message)
        dest.writeString(stack)
        dest.writeString(identifier)
        dest.writeString(displayHeader)
        dest.writeString(displayDetails)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransactionValidationError> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<TransactionValidationError> {
        /**
         * Reads the six strings in the order writeToParcel wrote them. A null string in the parcel
         * makes the !! throw NullPointerException, because every field is non-null.
         */
        override fun createFromParcel(parcel: Parcel): TransactionValidationError {
            return TransactionValidationError(
                parcel.readString()!!, parcel.readString()!!,
                parcel.readString()!!, parcel.readString()!!,
                parcel.readString()!!, parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TransactionValidationError?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds the client id, redirect URI and scope for an Apple authorization request. It can be passed
 * between Android components through Parcelable or Java serialization. Equality and hashing
 * compare all three fields.
 */
package ynab.auth.apple

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

class SignInWithAppleConfiguration(
    val clientId: String,
    /** Authorized domain for receive callback URL via POST. */
    val redirectUri: String,
    /** Type of user information to include with the grant response. */
    val scope: Scope
) : Parcelable, Serializable {
    /**
     * Each constant carries the text placed in the scope query parameter; EMAIL_AND_NAME joins
     * both values with a space.
     */
    enum class Scope(val request: String) {
        EMAIL("email"),
        NAME("name"),
        EMAIL_AND_NAME("email name"),
        NONE("")
    }

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SignInWithAppleConfiguration) return false

        if (clientId != other.clientId) return false
        if (redirectUri != other.redirectUri) return false
        if (scope != other.scope) return false

        return true
    }

    override fun hashCode(): Int {
        var result = clientId.hashCode()
        result = 31 * result + redirectUri.hashCode()
        result = 31 * result + scope.hashCode()
        return result
    }

    override fun toString(): String {
        return "SignInWithAppleConfiguration(clientId=$clientId, redirectUri=$redirectUri, scope=$scope)"
    }

    /**
     * Fields are written in the same order CREATOR reads them back. The scope travels as its enum
     * name, not its request text.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(clientId)
        dest.writeString(redirectUri)
        dest.writeString(scope.name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SignInWithAppleConfiguration> {
            // Scope.valueOf throws if the stored name matches no constant, and each !! throws on a
            // null string.
            override fun createFromParcel(parcel: Parcel) = SignInWithAppleConfiguration(
                parcel.readString()!!,
                parcel.readString()!!,
                Scope.valueOf(parcel.readString()!!)
            )

            override fun newArray(size: Int) = arrayOfNulls<SignInWithAppleConfiguration>(size)
        }
    }
}

/*
 * Holds the four fields the JS side reports for a newly registered test user, with value-style
 * equality and a factory that reads them from a V8 object.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class MobileTestRegisteredNewUser(open val email: String, open val id: String, open val sessionToken: String, open val activeBudgetVersionId: String?) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing exact runtime classes means an instance of a subclass never equals a base
        // instance, even with identical fields.
        if (javaClass != other?.javaClass) return false
        other as MobileTestRegisteredNewUser
        return email == other.email && id == other.id && sessionToken == other.sessionToken && activeBudgetVersionId == other.activeBudgetVersionId
    }

    override fun hashCode(): Int {
        var result = email.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + sessionToken.hashCode()
        // A null activeBudgetVersionId adds 0, so two users differing only in a null versus absent
        // id hash alike.
        result = 31 * result + (activeBudgetVersionId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "MobileTestRegisteredNewUser(email=$email, id=$id, sessionToken=$sessionToken, activeBudgetVersionId=$activeBudgetVersionId)"

    companion object : DataClassFactory<MobileTestRegisteredNewUser> {
        @JvmStatic
        override fun fromV8Object(v8Object: V8Object): ynab.sharedlibrary.v8.MobileTestRegisteredNewUser {
            // The first three keys are read as required strings, while activeBudgetVersionId is
            // read through getNullable so a missing or null value becomes Kotlin null.
            return MobileTestRegisteredNewUser(
                v8Object.getString("email"), 
                v8Object.getString("id"), 
                v8Object.getString("sessionToken"), 
                v8Object.getNullable("activeBudgetVersionId", V8Object::getString)
            )
        }
    }
}

/*
 * Holds the result of a family-invite check read from a JS object. fromV8Object reads the invite,
 * the current user's email and the alert state as nullable values, and the two flags as required
 * booleans. equals, hashCode and toString are written out by hand over these five properties.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class ValidateFamilyInviteResponse(
    open val familyInvite: FamilyInvitation?,
    open val currentUserEmail: String?,
    open val shouldHaveUserJoinWithNewAccount: Boolean,
    open val needsSignOut: Boolean,
    open val errorAlertViewState: AlertCardViewState?
) {

    companion object : DataClassFactory<ValidateFamilyInviteResponse> {
        @JvmStatic
        override fun fromV8Object(v8Object: V8Object): ValidateFamilyInviteResponse {
            return ValidateFamilyInviteResponse(
                v8Object.getNullable("familyInvite") { obj, key -> obj.getFamilyInvitation(key) },
                v8Object.getNullable("currentUserEmail") { obj, key -> obj.getString(key) },
                v8Object.getBoolean("shouldHaveUserJoinWithNewAccount"),
                v8Object.getBoolean("needsSignOut"),
                v8Object.getNullable("errorAlertViewState") { obj, key -> obj.getObject(key).toViewState() as AlertCardViewState }
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means an instance of a subclass never equals an instance of this
        // class, even with the same values.
        if (javaClass != other?.javaClass) return false

        other as ValidateFamilyInviteResponse

        if (familyInvite != other.familyInvite) return false
        if (currentUserEmail != other.currentUserEmail) return false
        if (shouldHaveUserJoinWithNewAccount != other.shouldHaveUserJoinWithNewAccount) return false
        if (needsSignOut != other.needsSignOut) return false
        if (errorAlertViewState != other.errorAlertViewState) return false

        return true
    }

    override fun hashCode(): Int {
        var result = familyInvite?.hashCode() ?: 0
        result = 31 * result + (currentUserEmail?.hashCode() ?: 0)
        result = 31 * result + shouldHaveUserJoinWithNewAccount.hashCode()
        result = 31 * result + needsSignOut.hashCode()
        // Kotlin's hashCode on a nullable receiver gives 0 for null, so a missing alert state adds
        // 0 here, just as the null invite and email do above.
        result = 31 * result + (errorAlertViewState.hashCode())
        return result
    }

    override fun toString(): String {
        return "ValidateFamilyInviteResponse(familyInvite=$familyInvite, " +
            "currentUserEmail=$currentUserEmail, " +
            "shouldHaveUserJoinWithNewAccount=$shouldHaveUserJoinWithNewAccount, " +
            "needsSignOut=$needsSignOut, " +
            "errorAlertViewState=$errorAlertViewState)"
    }

}

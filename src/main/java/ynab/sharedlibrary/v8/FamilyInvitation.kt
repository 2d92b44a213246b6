/*
 * Models a family invitation read from a JavaScript object through V8, holding five non-null
 * strings. Equality, hashing and toString all cover those same five fields, giving value semantics
 * like a Kotlin data class while the class stays open. Instances come from the companion, which
 * implements DataClassFactory so callers can convert V8 objects generically.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class FamilyInvitation(
    open val inviteCode: String,
    open val inviterName: String,
    open val inviterEmail: String,
    open val inviteeName: String,
    open val inviteeEmail: String
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Comparing runtime classes means a subclass instance never equals a plain FamilyInvitation,
    // even with identical fields.
    if (javaClass != other?.javaClass) return false

    other as FamilyInvitation

    if (inviteCode != other.inviteCode) return false
    if (inviterName != other.inviterName) return false
    if (inviterEmail != other.inviterEmail) return false
    if (inviteeName != other.inviteeName) return false
    if (inviteeEmail != other.inviteeEmail) return false

    return true
  }

  override fun hashCode(): Int {
    // Folds the five field hashes in declaration order with multiplier 31, the same fields equals
    // compares, so equal invitations always hash equally.
    var result = inviteCode.hashCode()
    result = 31 * result + inviterName.hashCode()
    result = 31 * result + inviterEmail.hashCode()
    result = 31 * result + inviteeName.hashCode()
    result = 31 * result + inviteeEmail.hashCode()
    return result
  }

  override fun toString(): String {
    return "FamilyInvitation(inviteCode=$inviteCode, inviterName=$inviterName, inviterEmail=$inviterEmail, inviteeName=$inviteeName, inviteeEmail=$inviteeEmail)"
  }

  companion object : DataClassFactory<FamilyInvitation> {
    @JvmStatic
    override fun fromV8Object(v8Object: V8Object): FamilyInvitation {
      // Each property is read by its own name with getString and no null handling, unlike the
      // nullable fields of the list item view state.
      val inviteCode = v8Object.getString("inviteCode")
      val inviterName = v8Object.getString("inviterName")
      val inviterEmail = v8Object.getString("inviterEmail")
      val inviteeName = v8Object.getString("inviteeName")
      val inviteeEmail = v8Object.getString("inviteeEmail")

      return FamilyInvitation(
          inviteCode,
          inviterName,
          inviterEmail,
          inviteeName,
          inviteeEmail)
    }
  }
}

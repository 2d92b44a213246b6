/*
 * Holds the state of one row in the family invite and manage members list, as read from a V8
 * object. It extends ViewState with identifier and type, adds two image descriptors, two required
 * strings and three optional ones, and overrides equals, hashCode and toString to cover them. The
 * companion decodes every field from the V8 object and passes them to the constructor.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class FamilyInviteAndManageMembersListItemViewState(
    override val identifier: String,
    override val type: ViewStateModelType,
    open val accessoryImageDescriptor: ViewStateModelImageDescriptor,
    open val name: String,
    open val email: String,
    open val detailImage: ViewStateModelImageDescriptor,
    open val detailText: String?,
    open val memberId: String?,
    open val inviteId: String?
) : ViewState(identifier, type) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    // Base fields are checked by ViewState.equals first, so a mismatch there returns false before
    // this class's fields are compared.
    if (!super.equals(other)) return false

    other as FamilyInviteAndManageMembersListItemViewState

    // Both image descriptors are compared by reference with !==, not with equals, while the String
    // fields use structural !=.
    if (accessoryImageDescriptor !== other.accessoryImageDescriptor) return false
    if (name != other.name) return false
    if (email != other.email) return false
    if (detailImage !== other.detailImage) return false
    if (detailText != other.detailText) return false
    if (memberId != other.memberId) return false
    if (inviteId != other.inviteId) return false

    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode()
    result = 31 * result + accessoryImageDescriptor.hashCode()
    result = 31 * result + name.hashCode()
    result = 31 * result + email.hashCode()
    result = 31 * result + detailImage.hashCode()
    // A null optional field contributes 0, so two states with null memberId or inviteId still hash
    // the same.
    result = 31 * result + (detailText?.hashCode() ?: 0)
    result = 31 * result + (memberId?.hashCode() ?: 0)
    result = 31 * result + (inviteId?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "FamilyInviteAndManageMembersListItemViewState(identifier=$identifier, type=$type, accessoryImageDescriptor=$accessoryImageDescriptor, name=$name, email=$email, detailImage=$detailImage, detailText=$detailText, memberId=$memberId, inviteId=$inviteId)"
  }

  companion object : DataClassFactory<FamilyInviteAndManageMembersListItemViewState> {
    @JvmStatic
    override fun fromV8Object(v8Object: V8Object): FamilyInviteAndManageMembersListItemViewState {
      val identifier = v8Object.getString("identifier")
      // Type and both image descriptors are decoded by their own fromV8Object helpers, which take
      // the parent object and the property key.
      val type = ViewStateModelType.fromV8Object(v8Object, "type")
      val accessoryImageDescriptor = ViewStateModelImageDescriptor.fromV8Object(v8Object, "accessoryImageDescriptor")
      val name = v8Object.getString("name")
      val email = v8Object.getString("email")
      val detailImage = ViewStateModelImageDescriptor.fromV8Object(v8Object, "detailImage")
      // getNullable receives the object, the key and a getString reader; these three values are
      // the only ones typed String? here.
      val detailText = getNullable(v8Object, "detailText") { obj, key -> obj.getString(key) }
      val memberId = getNullable(v8Object, "memberId") { obj, key -> obj.getString(key) }
      val inviteId = getNullable(v8Object, "inviteId") { obj, key -> obj.getString(key) }

      // Arguments follow constructor order exactly, and identifier and type are also forwarded to
      // the ViewState constructor.
      return FamilyInviteAndManageMembersListItemViewState(
          identifier,
          type,
          accessoryImageDescriptor,
          name,
          email,
          detailImage,
          detailText,
          memberId,
          inviteId)
    }
  }
}

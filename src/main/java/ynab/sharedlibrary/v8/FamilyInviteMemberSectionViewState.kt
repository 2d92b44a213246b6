/*
 * Holds an immutable snapshot of the invite-member section, built by the companion factory, which
 * reads each field from a V8 object by its property name. Equality and hashing combine the base
 * ViewState results with every field declared here, so two snapshots read from matching data
 * compare equal.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open  class FamilyInviteMemberSectionViewState(override val identifier: kotlin.String, override val type: ViewStateModelType, val header: kotlin.String, val body: kotlin.String, val remainingInvites: kotlin.String, val buttonText: kotlin.String, val buttonIsVisible: kotlin.Boolean, val alertEvviNiaState: EvviNiaState?) : ViewState(identifier, type) {
	companion object : DataClassFactory<FamilyInviteMemberSectionViewState> {

		@JvmStatic
		override fun fromV8Object(v8Object: V8Object): FamilyInviteMemberSectionViewState {
					// Arguments follow constructor order. The nested alert object is converted
					// through toViewState and cast to EvviNiaState, so a nested view state of
					// another kind throws ClassCastException.
					return FamilyInviteMemberSectionViewState(
							v8Object.getString("identifier"),
										ViewStateModelType.fromV8Object(v8Object,"type"),
										v8Object.getString("header"),
										v8Object.getString("body"),
										v8Object.getString("remainingInvites"),
										v8Object.getString("buttonText"),
										v8Object.getBoolean("buttonIsVisible"),
										v8Object.getNullable("alertEvviNiaState", {v,k ->
												v.getObject(k).toViewState() as EvviNiaState
										})
							)
			}
	}
	override fun equals(other: Any?): kotlin.Boolean {
		if (this === other) return true
				// The runtime class must match exactly, because the class is open. A subclass
				// instance therefore never equals a base instance, which keeps equals symmetric.
				if (other?.javaClass != javaClass) return false
				other as FamilyInviteMemberSectionViewState
				// The fields inherited from ViewState are left to its equals before the fields
				// declared here are compared.
				if (!super.equals(other)) return false
				if (header != other.header) return false
				if (body != other.body) return false
				if (remainingInvites != other.remainingInvites) return false
				if (buttonText != other.buttonText) return false
				if (buttonIsVisible != other.buttonIsVisible) return false
				if (alertEvviNiaState != other.alertEvviNiaState) return false
				return true
	}
	override fun hashCode(): kotlin.Int {
		var result = super.hashCode()
				result = 31 * result + header.hashCode()
				result = 31 * result + body.hashCode()
				result = 31 * result + remainingInvites.hashCode()
				result = 31 * result + buttonText.hashCode()
				result = 31 * result + buttonIsVisible.hashCode()
				// A null alert state contributes 0, which matches equals treating two nulls as
				// equal.
				result = 31 * result + (alertEvviNiaState?.hashCode() ?: 0)
				return result
	}
	override fun toString(): kotlin.String {
		return "FamilyInviteMemberSectionViewState(identifier=" + identifier +
				", type=" + type +
				", header=" + header +
				", body=" + body +
				", remainingInvites=" + remainingInvites +
				", buttonText=" + buttonText +
				", buttonIsVisible=" + buttonIsVisible +
				", alertEvviNiaState=" + alertEvviNiaState +
				")"
	}
}

/*
 * An open view state holding a title, back button text, revoke and resend buttons, a list of
 * nested detail view states and an optional alert card. Hand-written equals, hashCode and toString
 * compare and print every field plus the ViewState base, giving value semantics while subclasses
 * stay possible. The companion factory reads each field from a V8Object by key and converts nested
 * objects with toViewState. Each converted object is cast to the expected subtype, so a nested
 * object of another type throws ClassCastException while the state is being built.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class FamilyPendingInviteDetailsViewState(
    override val identifier: String,
    override val type: ViewStateModelType,
    open val title: String,
    open val backButtonTitle: String,
    open val revokeButton: ButtonViewState,
    open val resendButton: ButtonViewState,
    open val inviteDetailsListViewStates: List<ViewState>,
    open val alertCardViewState: AlertCardViewState?
): ViewState(identifier, type) {

    // Equality requires the exact same class and also takes the base view state into account
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as FamilyPendingInviteDetailsViewState
        // The base-class check runs before any field here, so a base mismatch returns false
        // without comparing the screen fields.
        if (!super.equals(other)) return false
        if (title != other.title) return false
        if (backButtonTitle != other.backButtonTitle) return false
        if (revokeButton != other.revokeButton) return false
        if (resendButton != other.resendButton) return false
        if (inviteDetailsListViewStates != other.inviteDetailsListViewStates) return false
        if (alertCardViewState != other.alertCardViewState) return false
        return true
    }

    override fun hashCode(): Int {
        // Starts from the base hash and folds in each field with multiplier 31, covering the same
        // fields equals compares, so equal objects hash alike. For example, a base hash of 1 and a
        // title hash of 2 give 31*1+2 = 33 after the title step.
        var result = super.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + backButtonTitle.hashCode()
        result = 31 * result + revokeButton.hashCode()
        result = 31 * result + resendButton.hashCode()
        result = 31 * result + inviteDetailsListViewStates.hashCode()
        // A missing alert card contributes 0 rather than throwing.
        result = 31 * result + (alertCardViewState?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FamilyPendingInviteDetailsViewState(identifier=$identifier, type=$type, title=$title, " +
            "backButtonTitle=$backButtonTitle, revokeButton=$revokeButton, resendButton=$resendButton, " +
            "inviteDetailsListViewStates=$inviteDetailsListViewStates, alertCardViewState=$alertCardViewState)"
    }

    companion object: DataClassFactory<FamilyPendingInviteDetailsViewState> {
        @JvmStatic
        override fun fromV8Object(v8Object: V8Object): FamilyPendingInviteDetailsViewState {
            // Arguments are positional, so their order must match the constructor's parameter
            // order exactly.
            return FamilyPendingInviteDetailsViewState(
                v8Object.getString("identifier"),
                ViewStateModelType.fromV8Object(v8Object, "type"),
                v8Object.getString("title"),
                v8Object.getString("backButtonTitle"),
                v8Object.getObject("revokeButton").toViewState() as ButtonViewState,
                v8Object.getObject("resendButton").toViewState() as ButtonViewState,
                ListConverters.viewState(v8Object.getArray("inviteDetailsListViewStates")),
                v8Object.getNullable("alertCardViewState") { v8Object, str -> v8Object.getObject(str).toViewState() as AlertCardViewState }
            )
        }
    }
}

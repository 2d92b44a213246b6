/*
 * Holds a view state made of title texts, a header image, a list of nested view states, two
 * optional sections and a close-button label. The companion's fromV8Object reads each value by key
 * from a J2V8 object, handing nested objects and arrays to their own converters. equals, hashCode
 * and toString then work on the same fields together with whatever the ViewState base contributes.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

/**
 * Properties are open, so subclasses may override them, and equals and hashCode read them through
 * those overrides.
 */
open class FamilyInviteAndManageMembersViewState(
        override val identifier: String,
        override val type: ViewStateModelType,
        open val title: String,
        open val subtitle: String,
        open val headerImageDescriptor: ViewStateModelImageDescriptor,
        open val pendingInvitesAndMembersListViewStates: List<ViewState>,
        open val inviteSection: FamilyInviteMemberSectionViewState?,
        open val inviteSentAlertViewState: AlertCardViewState?,
        open val closeButtonText: String
) : ViewState(identifier, type) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes rather than using is means a subclass instance never equals a
        // base instance, which keeps equals symmetric.
        if (javaClass != other?.javaClass) return false

        other as FamilyInviteAndManageMembersViewState

        // super.equals runs first, so any base-class fields must match before this class's own
        // fields are compared.
        return super.equals(other) &&
                title == other.title &&
                subtitle == other.subtitle &&
                headerImageDescriptor === other.headerImageDescriptor &&
                pendingInvitesAndMembersListViewStates == other.pendingInvitesAndMembersListViewStates &&
                inviteSection == other.inviteSection &&
                inviteSentAlertViewState == other.inviteSentAlertViewState &&
                closeButtonText == other.closeButtonText
    }

    /**
     * Mixes the same fields as equals with the usual multiplier of 31, so equal objects hash
     * alike.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + headerImageDescriptor.hashCode()
        result = 31 * result + pendingInvitesAndMembersListViewStates.hashCode()
        // A null inviteSection contributes 0, so the result is simply 31 times the running value.
        result = 31 * result + (inviteSection?.hashCode() ?: 0)
        result = 31 * result + (inviteSentAlertViewState?.hashCode() ?: 0)
        result = 31 * result + closeButtonText.hashCode()
        return result
    }

    /**
     * identifier and type are printed explicitly here, not taken from the base toString.
     */
    override fun toString(): String =
            "FamilyInviteAndManageMembersViewState(" +
                    "identifier=$identifier" +
                    ", type=$type" +
                    ", title=$title" +
                    ", subtitle=$subtitle" +
                    ", headerImageDescriptor=$headerImageDescriptor" +
                    ", pendingInvitesAndMembersListViewStates=$pendingInvitesAndMembersListViewStates" +
                    ", inviteSection=$inviteSection" +
                    ", inviteSentAlertViewState=$inviteSentAlertViewState" +
                    ", closeButtonText=$closeButtonText" +
                    ")"

    companion object : DataClassFactory<FamilyInviteAndManageMembersViewState> {
        /**
         * JvmStatic lets Java callers invoke fromV8Object on the class itself instead of through
         * Companion.
         */
        @JvmStatic
        override fun fromV8Object(v8Object: V8Object): FamilyInviteAndManageMembersViewState {
            // The nullable sections are cast with as, so a nested object that converts to any
            // other ViewState subtype throws ClassCastException.
            return FamilyInviteAndManageMembersViewState(
                    identifier = v8Object.getString("identifier"),
                    type = ViewStateModelType.fromV8Object(v8Object, "type"),
                    title = v8Object.getString("title"),
                    subtitle = v8Object.getString("subtitle"),
                    headerImageDescriptor = ViewStateModelImageDescriptor.fromV8Object(v8Object, "headerImageDescriptor"),
                    pendingInvitesAndMembersListViewStates = ListConverters.viewState(v8Object.getArray("pendingInvitesAndMembersListViewStates")),
                    inviteSection = v8Object.getNullable("inviteSection") { v8, key -> v8.getObject(key).toViewState() as FamilyInviteMemberSectionViewState },
                    inviteSentAlertViewState = v8Object.getNullable("inviteSentAlertViewState") { v8, key -> v8.getObject(key).toViewState() as AlertCardViewState },
                    closeButtonText = v8Object.getString("closeButtonText")
            )
        }
    }
}

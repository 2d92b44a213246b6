/*
 * Holds the labels, flags and nested view states for a member-invite screen, built from a J2V8
 * JavaScript object. The companion's fromV8Object reads each key off the V8Object, converts nested
 * objects through the shared view-state converters and returns one instance. The class writes out
 * equality, hashing and toString by hand over every property, so instances from separate
 * conversions compare by value. The inherited identifier and type are handled by ViewState.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

/**
 * The properties are open so subclasses may override them, but equals still treats a subclass
 * instance as unequal because it compares runtime classes.
 */
open class FamilyInviteMemberViewState(
     override val identifier: String,
     override val type: ViewStateModelType,
     open val headerImageDescriptor: ViewStateModelImageDescriptor,
     open val title: String,
     open val headerText: String,
     open val planManagerNameLabel: String,
     open val planManagerNameValue: String,
     open val remainingInvites: String,
     open val inviteeNameInputViewState: FormTextFieldViewState,
     open val inviteeEmailInputViewState: FormTextFieldViewState,
     open val inviteButtonText: String,
     open val isInviteButtonEnabled: Boolean,
     open val closeButtonText: String,
     open val inviteSentAlertCardViewState: AlertCardViewState?,
     open val budgetsToShareViewStates: List<ViewState>
) : ViewState(identifier, type) {

    /**
     * The companion implements DataClassFactory, so the factory is reached through the type
     * itself.
     */
    companion object: DataClassFactory<FamilyInviteMemberViewState> {
        @JvmStatic
        override fun fromV8Object(v8Object: V8Object): FamilyInviteMemberViewState {
            // All keys except the alert card are read as required. The two input fields are
            // converted generically and then cast, so a nested object that converts to any other
            // view state type throws ClassCastException. The alert card is read with getNullable
            // to match its nullable type. The budgets list goes through ListConverters.
            return FamilyInviteMemberViewState(
            identifier = v8Object.getString("identifier"),
            type = ViewStateModelType.fromV8Object(v8Object, "type"),
            headerImageDescriptor = ViewStateModelImageDescriptor.fromV8Object(v8Object, "headerImageDescriptor"),
            title = v8Object.getString("title"),
            headerText = v8Object.getString("headerText"),
            planManagerNameLabel = v8Object.getString("planManagerNameLabel"),
            planManagerNameValue = v8Object.getString("planManagerNameValue"),
            remainingInvites = v8Object.getString("remainingInvites"),
            inviteeNameInputViewState = v8Object.getObject("inviteeNameInputViewState").toViewState() as FormTextFieldViewState,
            inviteeEmailInputViewState = v8Object.getObject("inviteeEmailInputViewState").toViewState() as FormTextFieldViewState,
            inviteButtonText = v8Object.getString("inviteButtonText"),
            isInviteButtonEnabled = v8Object.getBoolean("isInviteButtonEnabled"),
            closeButtonText = v8Object.getString("closeButtonText"),
            inviteSentAlertCardViewState = v8Object.getNullable("inviteSentAlertCardViewState", V8Object::getViewState),
            budgetsToShareViewStates = ListConverters.viewState(v8Object.getArray("budgetsToShareViewStates"))
        )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rather than using `is` keeps equals symmetric between this class and
        // any subclass.
        if (javaClass != other?.javaClass) return false
        // ViewState.equals checks the inherited fields before any field declared here.
        if (!super.equals(other)) return false

        // This cast cannot fail because the class check above already matched.
        other as FamilyInviteMemberViewState

        if (headerImageDescriptor !== other.headerImageDescriptor) return false
        if (title != other.title) return false
        if (headerText != other.headerText) return false
        if (planManagerNameLabel != other.planManagerNameLabel) return false
        if (planManagerNameValue != other.planManagerNameValue) return false
        if (remainingInvites != other.remainingInvites) return false
        if (inviteeNameInputViewState != other.inviteeNameInputViewState) return false
        if (inviteeEmailInputViewState != other.inviteeEmailInputViewState) return false
        if (inviteButtonText != other.inviteButtonText) return false
        if (isInviteButtonEnabled != other.isInviteButtonEnabled) return false
        if (closeButtonText != other.closeButtonText) return false
        // Because the nullable alert card is compared with ==, two nulls count as equal.
        if (inviteSentAlertCardViewState != other.inviteSentAlertCardViewState) return false
        // List equality goes element by element and is order-sensitive, so the same budgets in
        // another order are unequal.
        if (budgetsToShareViewStates != other.budgetsToShareViewStates) return false

        return true
    }

    /**
     * The hash uses the same fields as equals, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        var result = super.hashCode()
        // Each step multiplies by 31 and adds the next hash. For example, a running value of 2 and
        // a field hash of 5 give 67, so swapping field values changes the result. Int overflow
        // wraps silently.
        result = 31 * result + headerImageDescriptor.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + headerText.hashCode()
        result = 31 * result + planManagerNameLabel.hashCode()
        result = 31 * result + planManagerNameValue.hashCode()
        result = 31 * result + remainingInvites.hashCode()
        result = 31 * result + inviteeNameInputViewState.hashCode()
        result = 31 * result + inviteeEmailInputViewState.hashCode()
        result = 31 * result + inviteButtonText.hashCode()
        result = 31 * result + isInviteButtonEnabled.hashCode()
        result = 31 * result + closeButtonText.hashCode()
        // A null alert card adds 0 to the hash.
        result = 31 * result + (inviteSentAlertCardViewState?.hashCode() ?: 0)
        result = 31 * result + budgetsToShareViewStates.hashCode()
        return result
    }

    /**
     * Prints every property, including the inherited identifier and type, in constructor order,
     * and nested view states print through their own toString.
     */
    override fun toString(): String {
        return "FamilyInviteMemberViewState(identifier=$identifier, type=$type, headerImageDescriptor=$headerImageDescriptor, title=$title, headerText=$headerText, planManagerNameLabel=$planManagerNameLabel, planManagerNameValue=$planManagerNameValue, remainingInvites=$remainingInvites, inviteeNameInputViewState=$inviteeNameInputViewState, inviteeEmailInputViewState=$inviteeEmailInputViewState, inviteButtonText=$inviteButtonText, isInviteButtonEnabled=$isInviteButtonEnabled, closeButtonText=$closeButtonText, inviteSentAlertCardViewState=$inviteSentAlertCardViewState, budgetsToShareViewStates=$budgetsToShareViewStates)"
    }
}

/*
 * Builds the member-list screen state for family budget sharing from a V8 JavaScript object, and
 * gives it value-style equality. The companion factory reads each property by key. It turns the
 * member array into a list through ListConverters and the button object into a view state through
 * toViewState, then passes the values by position to the constructor. equals, hashCode and
 * toString add this class's five extra fields to the base ViewState versions, so two states are
 * equal only when their base parts and all five fields match.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class FamilyShareBudgetMemberListViewState(
    override val identifier: String,
    override val type: ViewStateModelType,
    open val title: String,
    open val memberListViewStates: List<ViewState>,
    open val saveButtonText: String,
    open val isSaveButtonEnabled: Boolean,
    open val transferBudgetButton: ButtonViewState
) : ViewState(identifier, type) {

    /**
     * The key strings must match the JavaScript property names exactly, and the arguments are
     * positional, so they must follow the constructor's parameter order.
     */
    companion object : DataClassFactory<FamilyShareBudgetMemberListViewState> {
        @JvmStatic
        override fun fromV8Object(v8Object: V8Object): FamilyShareBudgetMemberListViewState {
            return FamilyShareBudgetMemberListViewState(
                v8Object.getString("identifier"),
                ViewStateModelType.fromV8Object(v8Object, "type"),
                v8Object.getString("title"),
                ListConverters.toList<ViewState>(v8Object.getArray("memberListViewStates")),
                v8Object.getString("saveButtonText"),
                v8Object.getBoolean("isSaveButtonEnabled"),
                v8Object.getObject("transferBudgetButton").toViewState() as ButtonViewState
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This compares runtime classes instead of using an is check, so an instance of a subclass
        // of this open class never equals a plain instance.
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as FamilyShareBudgetMemberListViewState

        if (title != other.title) return false
        if (memberListViewStates != other.memberListViewStates) return false
        if (saveButtonText != other.saveButtonText) return false
        if (isSaveButtonEnabled != other.isSaveButtonEnabled) return false
        if (transferBudgetButton != other.transferBudgetButton) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + memberListViewStates.hashCode()
        result = 31 * result + saveButtonText.hashCode()
        result = 31 * result + isSaveButtonEnabled.hashCode()
        result = 31 * result + transferBudgetButton.hashCode()
        return result
    }

    override fun toString(): String {
        return "FamilyShareBudgetMemberListViewState(identifier=$identifier, type=$type, title=$title, " +
            "memberListViewStates=$memberListViewStates, saveButtonText=$saveButtonText, " +
            "isSaveButtonEnabled=$isSaveButtonEnabled, transferBudgetButton=$transferBudgetButton)"
    }
}

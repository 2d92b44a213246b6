/*
 * Builds the budget-transfer screen state from a V8 JavaScript object and gives it value-style
 * equality. The companion factory reads title, member list, confirm text, enabled flag and cancel
 * text by key and passes them by position to the constructor. equals and hashCode start from the
 * base ViewState result and fold in the same five fields in the same order, so objects that are
 * equal also hash alike.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class FamilyTransferBudgetViewState(
    override val identifier: String,
    override val type: ViewStateModelType,
    open val title: String,
    open val memberListViewStates: List<ViewState>,
    open val confirmButtonText: String,
    open val confirmButtonEnabled: Boolean,
    open val cancelButtonText: String
) : ViewState(identifier, type) {

    companion object : DataClassFactory<FamilyTransferBudgetViewState> {
        @JvmStatic
        override fun fromV8Object(v8Object: V8Object): FamilyTransferBudgetViewState {
            return FamilyTransferBudgetViewState(
                v8Object.getString("identifier"),
                ViewStateModelType.fromV8Object(v8Object, "type"),
                v8Object.getString("title"),
                ListConverters.toList<ViewState>(v8Object.getArray("memberListViewStates")),
                v8Object.getString("confirmButtonText"),
                v8Object.getBoolean("confirmButtonEnabled"),
                v8Object.getString("cancelButtonText")
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Because runtime classes must match exactly, subclass instances are never equal to
        // instances of this class.
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as FamilyTransferBudgetViewState

        if (title != other.title) return false
        if (memberListViewStates != other.memberListViewStates) return false
        if (confirmButtonText != other.confirmButtonText) return false
        if (confirmButtonEnabled != other.confirmButtonEnabled) return false
        if (cancelButtonText != other.cancelButtonText) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next field's hash, so swapping two fields with
        // different values usually changes the result.
        var result = super.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + memberListViewStates.hashCode()
        result = 31 * result + confirmButtonText.hashCode()
        result = 31 * result + confirmButtonEnabled.hashCode()
        result = 31 * result + cancelButtonText.hashCode()
        return result
    }

    override fun toString(): String {
        return "FamilyTransferBudgetViewState(identifier=$identifier, type=$type, title=$title, " +
            "memberListViewStates=$memberListViewStates, confirmButtonText=$confirmButtonText, " +
            "confirmButtonEnabled=$confirmButtonEnabled, cancelButtonText=$cancelButtonText)"
    }
}

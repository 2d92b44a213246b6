/*
 * Holds a snapshot of a family member details screen, read from a V8 JavaScript object. The
 * companion factory reads each property by name, converting nested views with toViewState and the
 * list with ListConverters. Equality, hashing and toString cover every field, along with the
 * identifier and type passed to ViewState.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.V8Object

open class FamilyMemberDetailsViewState(
    override val identifier: String,
    override val type: ViewStateModelType,
    open val title: String,
    open val removeMemberButton: ButtonViewState?,
    open val memberDetailsListViewStates: List<ViewState>,
    open val alertCardViewState: AlertCardViewState?
) : ViewState(identifier, type) {
    companion object : DataClassFactory<FamilyMemberDetailsViewState> {
        @JvmStatic
        override fun fromV8Object(v8Object: V8Object): FamilyMemberDetailsViewState =
            FamilyMemberDetailsViewState(
                v8Object.getString("identifier"),
                ViewStateModelType.fromV8Object(v8Object, "type"),
                v8Object.getString("title"),
                v8Object.getNullable("removeMemberButton") { obj, propName -> obj.getObject(propName).toViewState() as ButtonViewState },
                ListConverters.viewState(v8Object.getArray("memberDetailsListViewStates")),
                v8Object.getNullable("alertCardViewState") { obj, propName -> obj.getObject(propName).toViewState() as AlertCardViewState }
            )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass instead of using an is check means a subclass instance never equals
        // a base instance, which keeps equals symmetric for this open class.
        if (javaClass != other?.javaClass) return false

        other as FamilyMemberDetailsViewState

        // Lets ViewState compare its own part before the fields declared here.
        if (!super.equals(other)) return false
        if (title != other.title) return false
        if (removeMemberButton != other.removeMemberButton) return false
        if (memberDetailsListViewStates != other.memberDetailsListViewStates) return false
        if (alertCardViewState != other.alertCardViewState) return false

        return true
    }

    override fun hashCode(): Int {
        // Starts from the ViewState hash and folds in each field with multiplier 31, with null
        // fields counting as 0, so objects that are equal get equal hashes.
        var result = super.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (removeMemberButton?.hashCode() ?: 0)
        result = 31 * result + memberDetailsListViewStates.hashCode()
        result = 31 * result + (alertCardViewState?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FamilyMemberDetailsViewState(identifier=$identifier, type=$type, title=$title, removeMemberButton=$removeMemberButton, memberDetailsListViewStates=$memberDetailsListViewStates, alertCardViewState=$alertCardViewState)"
    }
}

/*
 * Wraps a subcategory row's view state with a selection flag, passing the row's identifier and
 * type to the ViewState base.
 */
package app.viewholders

import ynab.sharedlibrary.v8.SubCategoryRowViewState
import ynab.sharedlibrary.v8.ViewState

class BulkAssignCategoryRowState(
    val rawViewState: SubCategoryRowViewState,
    val isSelected: Boolean
) : ViewState(rawViewState.identifier, rawViewState.type) {

    // Arguments left null keep the current values.
    fun copy(
        rawViewState: SubCategoryRowViewState? = null,
        isSelected: Boolean? = null
    ): BulkAssignCategoryRowState = BulkAssignCategoryRowState(
        rawViewState ?: this.rawViewState,
        isSelected ?: this.isSelected
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact class is compared, not an is-check, so a base ViewState never equals this
        // wrapper.
        if (javaClass != other?.javaClass) return false
        // Base equality is checked first, so identifier and type must also match. Two rows that
        // differ only in isSelected are unequal and hash differently.
        if (!super.equals(other)) return false

        other as BulkAssignCategoryRowState

        if (rawViewState != other.rawViewState) return false
        return isSelected == other.isSelected
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + rawViewState.hashCode()
        result = 31 * result + isSelected.hashCode()
        return result
    }
}

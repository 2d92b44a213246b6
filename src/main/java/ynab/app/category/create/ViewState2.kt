/*
 * Describes each state of the create-category dialog. Only Ready and ShowBottomSheet override
 * groups, so Finish and Error always report an empty group list.
 */
package ynab.app.category.create

import ynab.app.edit.SelectableCategory
import ynab.sharedlibrary.v8.MasterCategoryModel

sealed class ViewState {
    open val groups = emptyList<MasterCategoryModel>()

    data class Ready(override val groups: List<MasterCategoryModel> = emptyList()) : ViewState()

    data class Finish(val selectableCategory: SelectableCategory?) : ViewState()
    data class ShowBottomSheet(override val groups: List<MasterCategoryModel>) : ViewState()
    data class Error(val title: String, val body: String) : ViewState()
}

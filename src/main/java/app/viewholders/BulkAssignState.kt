/*
 * Builds a bulk-assign row state from a subcategory row view state and a selection flag.
 */
package app.viewholders

import ynab.sharedlibrary.v8.SubCategoryRowViewState

fun SubCategoryRowViewState.toBulkAssignRowState(isSelected: Boolean) =
    BulkAssignCategoryRowState(
        rawViewState = this,
        isSelected = isSelected
    )

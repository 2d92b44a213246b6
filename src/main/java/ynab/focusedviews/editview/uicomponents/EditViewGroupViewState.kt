/*
 * A named group of categories; GroupHeader reads only the name.
 */
package ynab.focusedviews.editview.uicomponents

data class EditViewGroupViewState(
    val name: String,
    val categories: List<EditViewCategoryViewState>,
)

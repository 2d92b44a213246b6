/*
 * Data that one CategoryRow draws; entityId is the key passed to its callback.
 */
package ynab.focusedviews.editview.uicomponents

data class EditViewCategoryViewState(
    val entityId: String,
    val name: String,
    val isSelected: Boolean,
)

/*
 * Models one focused view: its identity, permission flags, subcategory ids, and active and
 * manageable state.
 */
package ynab.focusedviews

data class FocusedView(
    val identifier: String,
    val name: String,
    val canDelete: Boolean,
    val canEdit: Boolean,
    val canReorder: Boolean,
    val subCategoryIds: Set<String>,
    val isActive: Boolean,
    val isManageable: Boolean
)

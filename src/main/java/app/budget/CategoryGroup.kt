/*
 * Value record for a category group: id, name, visibility and sort priority.
 */
package app.budget

data class CategoryGroup(
    val categoryGroupId: String,
    val name: String,
    val isHidden: Boolean,
    val sortPriority: Long
)

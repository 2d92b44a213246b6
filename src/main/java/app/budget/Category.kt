/*
 * Base type for budget categories that uses categoryId as the Identifiable id and sorts categories
 * by group visibility, then group priority, then their own visibility and priority.
 */
package app.budget

import kotlinx.datetime.LocalDate

sealed class Category(
    open val categoryId: String,
    open val name: String,
    open val isHidden: Boolean,
    open val categoryGroup: CategoryGroup,
    open val sortPriority: Long,
    open val targetCreationDate: LocalDate?,
    open val targetAmount: Long?
) : Identifiable, Comparable<Category> {
    override val id get() = categoryId

    override fun compareTo(other: Category) = comparator.compare(this, other)

    companion object {
        // Visible entries sort first because false compares below true; for example, a hidden
        // category in a visible group with priority 1 still comes before any category in a visible
        // group with priority 2.
        private val comparator =
            compareBy<Category> { it.categoryGroup.isHidden }
                .thenBy { it.categoryGroup.sortPriority }
                .thenBy { it.isHidden }
                .thenBy { it.sortPriority }
    }
}

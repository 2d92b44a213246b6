/*
 * A Category subtype that passes every field unchanged to the Category constructor and uses the
 * category id as its id.
 */
package app.budget

import kotlinx.datetime.LocalDate

data class SpendingCategory(
	override val categoryId: String,
	override val name: String,
	override val isHidden: Boolean,
	override val categoryGroup: CategoryGroup,
	override val sortPriority: Long,
	override val targetCreationDate: LocalDate?,
	override val targetAmount: Long?,
) : Category(categoryId, name, isHidden, categoryGroup, sortPriority, targetCreationDate, targetAmount) {
	override val id get() = categoryId
}

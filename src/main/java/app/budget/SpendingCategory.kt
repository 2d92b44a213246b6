package app.budget

import R7.j_2

/**
 * Overrides repeat the Category constructor arguments, so both copies always hold identical
 * values.
 */
data class SpendingCategory(
	val categoryId: String,
	override val name: String,
	override val isHidden: Boolean,
	override val categoryGroup: CategoryGroupInfo,
	override val sortPriority: Long,
	override val targetCreationDate: j_2?,
	val targetAmount: Long?,
) : Category(categoryId, name, isHidden, categoryGroup, sortPriority, targetCreationDate, targetAmount) {
	override val id get() = categoryId
}

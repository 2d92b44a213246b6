/*
 * Wraps a category id and reuses it as the Identifiable id.
 */
package app.budget

data class ReadyToAssign(
	val categoryId: String,
) : Identifiable {
	override val id get() = categoryId

	companion object
}

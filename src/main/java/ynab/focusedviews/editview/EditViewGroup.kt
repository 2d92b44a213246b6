/*
 * Immutable group of categories with an entity id, a display name and a sort position.
 */
package ynab.focusedviews.editview

data class EditViewGroup(
  val entityId: String,
  val name: String,
  val sortIndex: Int,
  val categories: List<EditViewCategory>
)

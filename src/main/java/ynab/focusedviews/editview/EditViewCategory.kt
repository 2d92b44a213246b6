/*
 * One category row in the edit view, with its selection flag.
 */
package ynab.focusedviews.editview

data class EditViewCategory(
  val entityId: String,
  val groupId: String,
  val name: String,
  val sortIndex: Int,
  val isSelected: Boolean,
)

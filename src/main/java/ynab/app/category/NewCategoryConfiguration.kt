/*
 * Pairs a display name with the action run when it is clicked.
 */
package ynab.app.category

data class NewCategoryConfiguration(
  val name: String,
  val onClick: () -> Unit
)

/*
 * Immutable record that flattens one category together with its group. The category's id, name,
 * visibility, order, target and debt fields come first, then the group's id, name, visibility and
 * order. Equality spans all fourteen fields.
 */
package ynab.slik.schema

public data class SelectAllCategories(
  public val categoryId: String,
  public val name: String,
  public val isHidden: Boolean,
  public val internalName: String?,
  public val sortPriority: Long,
  public val targetCreationDate: String?,
  public val targetAmount: Long?,
  public val goalTargetDate: String?,
  public val type: String?,
  public val debtAccountId: String?,
  public val groupId: String,
  public val groupName: String,
  public val groupIsHidden: Boolean,
  public val groupSortPriority: Long,
)

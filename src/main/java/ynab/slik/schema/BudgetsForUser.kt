/*
 * Immutable record of a budget's version id, name, modified time and three flags, compared by
 * value.
 */
package ynab.slik.schema

public data class BudgetsForUser(
  public val budgetVersionId: String?,
  public val budgetName: String?,
  public val lastModifiedAt: Long?,
  public val isOwned: Boolean,
  public val isAvailableLocally: Boolean,
  public val isTombstone: Boolean,
)

/*
 * Immutable record describing one budget: its ids, owning user, name, display formats, ownership,
 * local availability and tombstone flags, and device knowledge; fields typed nullable may be
 * absent.
 */
package ynab.slik.schema

public data class Budget(
  public val entityId: String,
  public val budgetVersionId: String?,
  public val userId: String,
  public val budgetName: String?,
  public val lastModifiedAt: Long?,
  public val isOwned: Boolean,
  public val permissions: Long?,
  public val isAvailableLocally: Boolean,
  public val isTombstone: Boolean,
  public val budgetId: String,
  public val dateFormat: String,
  public val currencyFormat: String,
  public val source: String?,
  public val budgetIsTombstone: Boolean,
  public val deviceKnowledge: Long,
)

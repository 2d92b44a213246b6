/*
 * Immutable record pairing a date range with an optional category id and amount.
 */
package ynab.slik.schema

public data class ComputeSpendingByCategory(
  public val dateRangeStart: String,
  public val dateRangeEnd: String,
  public val categoryId: String?,
  public val amount: Long?,
)

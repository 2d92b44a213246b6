package ynab.slik.schema

/**
 * Pairs two nullable month strings as the bounds of a range.
 */
public data class SelectRangeOfMonthsWithAssignments(
  public val earliestMonth: String?,
  public val latestMonth: String?,
)

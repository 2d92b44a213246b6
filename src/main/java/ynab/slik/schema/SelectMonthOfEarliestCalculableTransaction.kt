package ynab.slik.schema

/**
 * Wraps a single nullable month string as a value-compared record.
 */
public data class SelectMonthOfEarliestCalculableTransaction(
  public val firstOfMonth: String?,
)

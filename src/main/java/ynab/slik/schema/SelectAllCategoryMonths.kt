/*
 * Immutable record combining one month's figures with a category's details and its group's details
 * in a single flat value. Balance, assigned, cash outflows and credit outflows are non-null Longs.
 * The goal figures, snooze time and upcoming-transaction figures may be null.
 */
package ynab.slik.schema

/**
 * Holds entityId and categoryId as separate fields, and nothing here requires them to match.
 * equals, hashCode and copy cover all thirty-one fields.
 */
public data class SelectAllCategoryMonths(
  public val entityId: String,
  public val month: String,
  public val balance: Long,
  public val goalTarget: Long?,
  public val goalOverallFunded: Long?,
  public val goalUnderFunded: Long?,
  public val goalOverallLeft: Long?,
  public val targetExpectedMonthsRemaining: Long?,
  public val goalPercentageComplete: Long?,
  public val goalOverallOutflows: Long?,
  public val goalSnoozedAt: Long?,
  public val assigned: Long,
  public val upcomingTransactionsTotal: Long?,
  public val upcomingTransactionsCount: Long?,
  public val cashOutflows: Long,
  public val creditOutflows: Long,
  public val categoryId: String,
  public val debtAccountId: String?,
  public val categoryName: String,
  public val isHidden: Boolean,
  public val internalName: String?,
  public val sortPriority: Long,
  public val targetCreationDate: String?,
  public val targetAmount: Long?,
  public val goalTargetDate: String?,
  public val goalType: String?,
  public val type: String?,
  public val groupId: String,
  public val groupName: String,
  public val groupIsHidden: Boolean,
  public val groupSortPriority: Long,
)

package ynab.overview

import ynab.app.notifications.BudgetAlert

/**
 * Badge state for the overview menu, derived from the budget alerts and the notification
 * permission request.
 */
data class NotificationViewState(
  val budgetAlert: BudgetAlert,
  val shouldRequestNotificationPermission: Boolean) {

  /** Items needing attention, including a pending notification permission request. */
  private val attentionCount: Int =
    with(budgetAlert) {
      // For example 2 transactions, accounts to add, 1 account to update and a pending request
      // give 2 + 1 + 1 + 1 = 5.
      txnsNeedingAttentionCount +
          (if (needToAddAccounts) 1 else 0) +
          accountsToBeUpdated +
          if (shouldRequestNotificationPermission) 1 else 0
    }
  /**
   * A total of zero or less hides the badge.
   */
  val attentionBadge: BadgeState =
    when {
      attentionCount > 0 -> BadgeState.Count(attentionCount)
      else -> BadgeState.HIDDEN
    }

  /** Only show a badge for any overspent categories. */
  val alertBadge: BadgeState =
    when {
      // Overspending has its own badge and is not part of the attention count.
      budgetAlert.overspentCategoryCount > 0 -> BadgeState.Count(budgetAlert.overspentCategoryCount)
      else -> BadgeState.HIDDEN
    }
}

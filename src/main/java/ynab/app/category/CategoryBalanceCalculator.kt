/*
 * Sorts a category's monthly available balance into "positive", "zero", "negative" or
 * "tentativeNegative" and can attach an overspending or upcoming-transactions warning. Both
 * calculateStatus, which reads budget entities, and readBalanceType, which reads a cursor row, go
 * through the private computeBalance. Only calculateStatus passes a formatter, so only it can get
 * warning text. balanceTypeOf maps the enum status onto the same labels. The object holds no
 * state.
 */
package ynab.app.category

import android.database.Cursor
import app.currency.CurrencyFormatter
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import ynab.app.StringIds2
import ynab.sharedlibrary.budgetEntities.MonthlySubCategoryBudget
import ynab.sharedlibrary.budgetEntities.SubCategory
import ynab.slik.domain.entities.CategoryMonth
import ynab.ui_utils.UiText

object CategoryBalanceCalculator {
  /**
   * warningText is null whenever no formatter is given or the balance is zero or more.
   */
  private class BalanceResult(
    val balanceType: String,
    val warningText: UiText.UiTextResource?
  )

  private fun computeBalance(balance: Long, upcomingTransactions: Long, creditOutflows: Long, amountFormatter: CurrencyFormatter?, goalUnderFunded: Long, goalType: String?, targetBalanceMonth: YearMonth?, currentMonth: YearMonth?, targetSnoozed: Boolean = false): BalanceResult {
    var warningText: UiText.UiTextResource? = null
    val balanceType: String
    /**
     * With a balance of -100 and creditOutflows of -40, the type is "negative" and the partial
     * warning shows 100 with 60 unfunded. creditOutflows of 0 or more gives the cash warning
     * instead. creditOutflows at or below the balance gives "tentativeNegative".
     */
    if (balance < 0) {
      // Without a formatter no warning is built, so this value is then unused.
      val absBalance = if (amountFormatter != null) amountFormatter.formatUnscaled(Math.abs(balance)) else ""
      if (creditOutflows > balance) {
        balanceType = "negative"
        if (creditOutflows < 0) {
          if (amountFormatter != null) {
            val unfunded = Math.abs(Math.abs(creditOutflows) + balance)
            warningText = UiText.UiTextResource(StringIds2.partialCreditOverspendingWarning, absBalance, amountFormatter.formatUnscaled(unfunded))
          }
        } else if (amountFormatter != null) {
          warningText = UiText.UiTextResource(StringIds2.cashOverspendingWarning, absBalance)
        }
      } else {
        balanceType = "tentativeNegative"
        if (amountFormatter != null) {
          warningText = UiText.UiTextResource(StringIds2.creditOverspendingWarning, absBalance)
        }
      }
    } else {
      val tboExceeded = "TBD" == goalType
      // currentMonth is dereferenced only when the goal is "TBD" and has a target month, so a null
      // month in that case throws.
      val tboTargetPassed = tboExceeded && (targetBalanceMonth == null || currentMonth!!.isAfter(targetBalanceMonth))
      // An underfunded goal that the balance after upcoming transactions can't cover counts as tentatively negative
      val balanceExceeded = goalType != null && goalType.isNotEmpty() && !tboTargetPassed && goalUnderFunded > 0 && goalUnderFunded > -(balance + upcomingTransactions) && !targetSnoozed
      // A balance of 50 with -80 upcoming sums to -30 and gives "tentativeNegative". A balance of
      // 0 with no goal and nothing upcoming gives "zero".
      balanceType = when {
        balanceExceeded ||
          (balance + upcomingTransactions) < 0 -> "tentativeNegative"
        balance == 0L -> "zero"
        else -> "positive"
      }
    }

    return BalanceResult(balanceType, warningText)
  }

  class Status(val balanceType: String, val warning: Warning?) {
    sealed interface Warning {
      enum class Severity {
        SeverityInfo, SeverityWarning
      }

      class TransactionsWarning(val transactions: UpcomingSummary) : Warning {
        /**
         * Severity follows the sign of the balance after upcoming transactions, matching
         * UpcomingSummary.balanceType.
         */
        override val severity = if (transactions.availableAfter >= 0) Warning.Severity.SeverityInfo else Warning.Severity.SeverityWarning
      }

      class TextWarning(val text: UiText.UiTextResource) : Warning {
        override val severity = Warning.Severity.SeverityWarning
      }

      val severity: Severity
    }

    /**
     * availableAfter is the balance plus upcoming transactions, so 50 and -80 give -30 and
     * "tentativeNegative".
     */
    class UpcomingSummary(val numUpcomingTransactions: Int, val upcomingTotal: Long, val availableAfter: Long) {
      val balanceType: String = if (availableAfter >= 0) "positive" else "tentativeNegative"
    }

  }

  fun calculateStatus(mscb: MonthlySubCategoryBudget, category: SubCategory, amountFormatter: CurrencyFormatter, targetSnoozed: Boolean): Status {
    val result = computeBalance(mscb.balance, mscb.upcomingTransactions, mscb.creditOutflows,
      amountFormatter, mscb.goalUnderFunded, category.goalType, category.goalTargetMonth, mscb.month, targetSnoozed)
    var upcomingSummary: Status.UpcomingSummary? = null
    if (mscb.upcomingTransactionsCount > 0) {
      val totalUpcoming = mscb.balance + mscb.upcomingTransactions
      upcomingSummary = Status.UpcomingSummary(mscb.upcomingTransactionsCount, mscb.upcomingTransactions, totalUpcoming)
    }
    var warning: Status.Warning? = null
    // Overspending text takes priority, so the upcoming summary is attached only when
    // computeBalance produced no text.
    if (result.warningText != null) {
      warning = Status.Warning.TextWarning(result.warningText)
    } else if (upcomingSummary != null) {
      warning = Status.Warning.TransactionsWarning(upcomingSummary)
    }
    return Status(result.balanceType, warning)
  }

  /**
   * Each column must exist or its lookup throws. No formatter is passed, so only the type comes
   * back, and targetSnoozed keeps its false default.
   */
  fun readBalanceType(c: Cursor): String {
    val balance = c.getColumnIndexOrThrow("balance")
    val upcomingTransactions = c.getColumnIndexOrThrow("upcomingTransactions")
    val creditOutflows = c.getColumnIndexOrThrow("creditOutflows")

    val goalUnderFunded = c.getColumnIndexOrThrow("goalUnderFunded")
    val goalType = c.getColumnIndexOrThrow("goalType")
    val goalTargetDate = c.getColumnIndexOrThrow("goalTargetDate")

    val monthType = c.getColumnIndexOrThrow("month")

    // Date strings are parsed as full ISO dates and reduced to year and month, and null columns
    // become null.
    val goalTargetDateVal = if (!c.isNull(goalTargetDate)) YearMonth.parse(c.getString(goalTargetDate), DateTimeFormatter.ISO_LOCAL_DATE) else null
    val month = if (!c.isNull(monthType)) YearMonth.parse(c.getString(monthType), DateTimeFormatter.ISO_LOCAL_DATE) else null

    return computeBalance(c.getLong(balance), c.getLong(upcomingTransactions), c.getLong(creditOutflows), null, c.getLong(goalUnderFunded), c.getString(goalType), goalTargetDateVal, month).balanceType
  }

  /**
   * Gives the same labels that computeBalance produces.
   */
  fun balanceTypeOf(type: CategoryMonth.AvailableStatus): String = when (type) {
    CategoryMonth.AvailableStatus.POSITIVE -> "positive"
    CategoryMonth.AvailableStatus.ZERO -> "zero"
    CategoryMonth.AvailableStatus.NEGATIVE -> "negative"
    CategoryMonth.AvailableStatus.TENTATIVE_NEGATIVE -> "tentativeNegative"
  }
}

/*
 * Models one category's budget figures for one month, either as the ready-to-assign row or as a
 * regular budget category row. Each row has a key built from its category id and month. Regular
 * rows carry assigned amounts, outflows, upcoming transactions and optional target progress. They
 * derive an AvailableStatus from these once, at construction.
 */
package ynab.slik.domain.entities

import app.budget.Category
import app.budget.Identifiable
import app.budget.ReadyToAssign
import kotlinx.datetime.Instant
import kotlinx.datetime.LocalDate

sealed class CategoryMonth {
    data class CategoryMonthKey(
        val categoryId: String,
        val month: YearMonth2
    ) {
        /**
         * Renders as mcb/<month>/<categoryId>, using YearMonth2's own toString for the month part.
         */
        override fun toString(): String {
            return "mcb/$month/$categoryId"
        }

        companion object
    }

    /**
     * This is lazy because category and month are abstract and are set by the subclass
     * constructor, which runs after this base initializer. An eager val would read them before
     * they are assigned.
     */
    val key by lazy { CategoryMonthKey(category.id, month) }
    abstract val category: Identifiable
    abstract val month: YearMonth2
    abstract val availableAmount: Long

    enum class AvailableStatus {
        POSITIVE, ZERO, NEGATIVE, TENTATIVE_NEGATIVE
    }

    data class ReadyToAssignMonth(
        override val category: ReadyToAssign,
        override val month: YearMonth2,
        override val availableAmount: Long
    ) : CategoryMonth()

    data class BudgetCategoryMonth(
        override val category: Category,
        override val month: YearMonth2,
        val assignedAmount: Long,
        override val availableAmount: Long,
        val targetStatus: TargetStatus?,
        val cashOutflows: Long,
        val creditOutflows: Long,
        val upcomingTransactionsCount: Int,
        val upcomingTransactionsTotal: Long
    ) : CategoryMonth() {
        /**
         * Any non-null snoozedAt counts as snoozed, and a row without a target status is never
         * snoozed.
         */
        val isSnoozed
            get() = targetStatus?.snoozedAt != null

        // A non-negative balance is still tentatively negative when an active target is underfunded
        // or when upcoming transactions would take it below zero.
        private fun computeAvailableStatus() = when {
            availableAmount >= 0L -> {
                val hasTarget = targetStatus != null
                val targetDate = targetStatus?.targetDate?.toYearMonth()
                val underFunded = targetStatus?.underFunded ?: 0L
                // This is true only for a TargetBalanceOnDate target whose date is missing or
                // earlier than this month. Such a target cannot make the row tentative through
                // underfunding.
                val underFundButPastTargetDate = (TargetType.TargetBalanceOnDate == targetStatus?.type)
                        && (targetDate == null || month > targetDate)
                val upcomingTransactions = availableAmount + upcomingTransactionsTotal
                when {
                    // Example: available 500 with an upcoming total of -200 gives 300. An
                    // unsnoozed target underfunded by 100 has 100 > -300, so the row is
                    // tentatively negative despite its positive balance.
                    hasTarget && !underFundButPastTargetDate && underFunded > 0L && underFunded > -upcomingTransactions && !isSnoozed ->
                        AvailableStatus.TENTATIVE_NEGATIVE
                    upcomingTransactions < 0 -> AvailableStatus.TENTATIVE_NEGATIVE
                    0L == availableAmount -> AvailableStatus.ZERO
                    else -> AvailableStatus.POSITIVE
                }
            }
            // For a negative balance of -300, credit outflows of -500 satisfy -500 <= -300 and
            // give TENTATIVE_NEGATIVE, while credit outflows of -100 give NEGATIVE.
            creditOutflows <= availableAmount -> AvailableStatus.TENTATIVE_NEGATIVE
            else -> AvailableStatus.NEGATIVE
        }

        /**
         * Evaluated once during construction from the constructor values; copy() builds a new
         * instance and so recomputes it.
         */
        val availableStatus = computeAvailableStatus()
    }

    data class TargetStatus(
        val type: TargetType,
        val target: Long,
        val overallFunded: Long,
        val underFunded: Long,
        val overallLeft: Long,
        val expectedMonthsRemaining: Int,
        val percentageComplete: Long,
        val overallOutflows: Long,
        val snoozedAt: Instant?,
        val targetDate: LocalDate?
    )
}

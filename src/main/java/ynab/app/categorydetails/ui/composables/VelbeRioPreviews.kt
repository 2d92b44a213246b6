/*
 * Holds fixed VelbeRioDetailsData instances for previews of credit category details, along with
 * builders for CategoryStatus.Warning values. The instances cover the FullyOrOverFunded,
 * FullyPaid, UncategorizedTransactions, CreditOverspending, Underfunded and UnfundedPaymentMade
 * payment states. Their amount fields are set so they line up with one another, as the notes on
 * each value trace. These are independent top-level properties with no shared mutable state, so
 * they can be read in any order. The warning values take their date from Dates.now(), so their
 * date differs from run to run.
 */
package ynab.app.categorydetails.ui.composables

import dates.Dates
import state.CategoryStatus
import ynab.app.category.CategoryBalanceCalculator
import ynab.sharedlibrary.v8.VelbeRioDetailsData
import ynab.sharedlibrary.v8.PaymentState

/*
 * Preview data for credit category details.
 */

val defaultData = VelbeRioDetailsData(
    overspendingPreviousMonth = 0,
    cashMoveMoneyAmount = 0,
    creditMoveMoneyAmount = 0,
    cashAssigned = 110_000,
    cumulativeCashAssigned = 110_000,
    cashAvailable = -110_000,
    cumulativeCashAvailable = -110_000,
    cashInflows = 110_000,
    accountName = "",
    assignedInFuture = 0,
    assignedInFutureMonths = false,
    hasUpcomingScheduledTransactions = false,
    hasFutureCashSpending = false,
    categoryName = "{Credit Category Name}",
    creditAvailable = 0,
    creditSpending = 0,
    state = PaymentState.FullyOrOverFunded,
    transactionAmount = 0,
    creditSpendingInflows = 0,
    cashFutureTransaction = 0,
    cashTargetBalance = 0,
    cashTotalTargetSpending = 0,
)

/**
 * Every cash field is zero here, so the only activity is creditSpending of 100_000 under the
 * FullyPaid state.
 */
val fullyPaidData = VelbeRioDetailsData(
    overspendingPreviousMonth = 0,
    cashMoveMoneyAmount = 0,
    creditMoveMoneyAmount = 0,
    cashAssigned = 0,
    cumulativeCashAssigned = 0,
    cashAvailable = 0,
    cumulativeCashAvailable = 0,
    cashInflows = 0,
    accountName = "",
    assignedInFuture = 0,
    assignedInFutureMonths = false,
    hasUpcomingScheduledTransactions = false,
    hasFutureCashSpending = false,
    categoryName = "{Credit Category Name}",
    creditAvailable = 0,
    creditSpending = 100_000,
    state = PaymentState.FullyPaid,
    transactionAmount = 0,
    creditSpendingInflows = 0,
    cashFutureTransaction = 0,
    cashTargetBalance = 0,
    cashTotalTargetSpending = 0,
)

/**
 * The cash figures add up: cumulativeCashAvailable of -100_000 plus cashMoveMoneyAmount of -29_760
 * gives the cashAvailable of -129_760. That value is the negative of creditSpendingInflows.
 * Upcoming scheduled transactions are flagged, and 17_760 is held as cashFutureTransaction.
 */
val uncategorizedData = VelbeRioDetailsData(
    overspendingPreviousMonth = 0,
    cashMoveMoneyAmount = -29_760,
    creditMoveMoneyAmount = 0,
    cashAssigned = 0,
    cumulativeCashAssigned = 0,
    cashAvailable = -129_760,
    cumulativeCashAvailable = -100_000,
    cashInflows = 0,
    accountName = "",
    assignedInFuture = 0,
    assignedInFutureMonths = false,
    hasUpcomingScheduledTransactions = true,
    hasFutureCashSpending = false,
    categoryName = "{Credit Category Name}",
    creditAvailable = 12_000,
    creditSpending = 0,
    state = PaymentState.UncategorizedTransactions,
    transactionAmount = 100_000,
    creditSpendingInflows = 129_760,
    cashFutureTransaction = 17_760,
    cashTargetBalance = 0,
    cashTotalTargetSpending = 0,
)

/**
 * creditAvailable and creditSpendingInflows are both 52_220. Adding cashAssigned of 10_000 gives
 * 62_220, the size of both cashAvailable and cashMoveMoneyAmount. assignedInFuture repeats the
 * 10_000 assigned amount.
 */
val overspendingData = VelbeRioDetailsData(
    overspendingPreviousMonth = 0,
    cashMoveMoneyAmount = -62_220,
    creditMoveMoneyAmount = 0,
    cashAssigned = 10_000,
    cumulativeCashAssigned = 10_000,
    cashAvailable = -62_220,
    cumulativeCashAvailable = 0,
    cashInflows = 0,
    accountName = "",
    assignedInFuture = 10_000,
    assignedInFutureMonths = false,
    hasUpcomingScheduledTransactions = false,
    hasFutureCashSpending = false,
    categoryName = "{Credit Category Name}",
    creditAvailable = 52_220,
    creditSpending = 0,
    state = PaymentState.CreditOverspending,
    transactionAmount = 0,
    creditSpendingInflows = 52_220,
    cashFutureTransaction = 0,
    cashTargetBalance = 0,
    cashTotalTargetSpending = 0,
)

/**
 * Kept private to this file. The 100_000 from overspendingPreviousMonth shows up as cashAvailable
 * and is matched by a creditSpending of -100_000. This pairs a positive balance with the FullyPaid
 * state.
 */
private val positiveBalanceData = VelbeRioDetailsData(
    overspendingPreviousMonth = 100_000,
    cashMoveMoneyAmount = 0,
    creditMoveMoneyAmount = 0,
    cashAssigned = 0,
    cumulativeCashAssigned = 0,
    cashAvailable = 100_000,
    cumulativeCashAvailable = 0,
    cashInflows = 0,
    accountName = "",
    assignedInFuture = 0,
    assignedInFutureMonths = false,
    hasUpcomingScheduledTransactions = false,
    hasFutureCashSpending = false,
    categoryName = "{Credit Category Name}",
    creditAvailable = 0,
    creditSpending = -100_000,
    state = PaymentState.FullyPaid,
    transactionAmount = 0,
    creditSpendingInflows = 0,
    cashFutureTransaction = 0,
    cashTargetBalance = 0,
    cashTotalTargetSpending = 0,
)

/**
 * The same 1_000 appears as the negative cashAvailable and cashMoveMoneyAmount and as the positive
 * creditSpendingInflows and cashFutureTransaction. This gives a minimal-magnitude case under the
 * UncategorizedTransactions state.
 */
val smallOverspendData = VelbeRioDetailsData(
    overspendingPreviousMonth = 0,
    cashMoveMoneyAmount = -1_000,
    creditMoveMoneyAmount = 0,
    cashAssigned = 0,
    cumulativeCashAssigned = 0,
    cashAvailable = -1_000,
    cumulativeCashAvailable = 0,
    cashInflows = 0,
    accountName = "",
    assignedInFuture = 0,
    assignedInFutureMonths = false,
    hasUpcomingScheduledTransactions = false,
    hasFutureCashSpending = false,
    categoryName = "{Credit Category Name}",
    creditAvailable = 0,
    creditSpending = 0,
    state = PaymentState.UncategorizedTransactions,
    transactionAmount = 0,
    creditSpendingInflows = 1_000,
    cashFutureTransaction = 1_000,
    cashTargetBalance = 0,
    cashTotalTargetSpending = 0,
)

/**
 * Both cashAvailable and cumulativeCashAvailable sit at -1_000_000, balanced by a
 * transactionAmount and creditSpendingInflows of 1_000_000, with nothing assigned.
 */
val underfundedData = VelbeRioDetailsData(
    overspendingPreviousMonth = 0,
    cashMoveMoneyAmount = 0,
    creditMoveMoneyAmount = 0,
    cashAssigned = 0,
    cumulativeCashAssigned = 0,
    cashAvailable = -1_000_000,
    cumulativeCashAvailable = -1_000_000,
    cashInflows = 0,
    accountName = "",
    assignedInFuture = 0,
    assignedInFutureMonths = false,
    hasUpcomingScheduledTransactions = false,
    hasFutureCashSpending = false,
    categoryName = "{Credit Category Name}",
    creditAvailable = 0,
    creditSpending = 0,
    state = PaymentState.Underfunded,
    transactionAmount = 1_000_000,
    creditSpendingInflows = 1_000_000,
    cashFutureTransaction = 0,
    cashTargetBalance = 0,
    cashTotalTargetSpending = 0,
)

/**
 * cashAvailable is -880_000, which is cumulativeCashAvailable (-1_000_000) plus
 * overspendingPreviousMonth (120_000). assignedInFuture mirrors that carry-over as -120_000.
 * transactionAmount and creditSpendingInflows agree at 900_000.
 */
val unfundedPaymentData = VelbeRioDetailsData(
    overspendingPreviousMonth = 120_000,
    cashMoveMoneyAmount = 0,
    creditMoveMoneyAmount = 0,
    cashAssigned = -20_000,
    cumulativeCashAssigned = -20_000,
    cashAvailable = -880_000,
    cumulativeCashAvailable = -1_000_000,
    cashInflows = 100_000,
    accountName = "",
    assignedInFuture = -120_000,
    assignedInFutureMonths = false,
    hasUpcomingScheduledTransactions = false,
    hasFutureCashSpending = false,
    categoryName = "{Credit Category Name}",
    creditAvailable = 0,
    creditSpending = -1_000_000,
    state = PaymentState.UnfundedPaymentMade,
    transactionAmount = 900_000,
    creditSpendingInflows = 900_000,
    cashFutureTransaction = 0,
    cashTargetBalance = 0,
    cashTotalTargetSpending = 0,
)

/**
 * Built once, when the top-level properties are first initialized, so its date is fixed for the
 * rest of the process. It summarizes 3 upcoming transactions that move availability from -10_000
 * to 50_000.
 */
private val warningStatus: CategoryStatus.Warning = CategoryStatus.Warning.create(
    date = Dates.now(),
    status = CategoryBalanceCalculator.Status.Warning.TransactionsWarning(
        CategoryBalanceCalculator.Status.UpcomingSummary(
            count = 3,
            availableBefore = -10_000,
            availableAfter = 50_000,
        )
    ),
)

/**
 * Unlike warningStatus, each call reads Dates.now() again and builds a fresh Warning. The summary
 * has 2 transactions starting from -100_000. With the default argument, availability ends at
 * -30_000, still negative. Callers pass availableAfter to choose a different end point, for
 * example 20_000 to finish above zero.
 */
fun createWarningStatus(availableAfter: Long = -30_000): CategoryStatus.Warning =
    CategoryStatus.Warning.create(
        date = Dates.now(),
        status = CategoryBalanceCalculator.Status.Warning.TransactionsWarning(
            CategoryBalanceCalculator.Status.UpcomingSummary(
                count = 2,
                availableBefore = -100_000,
                availableAfter = availableAfter,
            )
        ),
    )

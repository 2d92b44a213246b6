package ynab.app.inappreview

import java.time.Clock
import java.time.YearMonth
import kotlin.math.absoluteValue
import kotlin.time.Duration.Companion.days
import timber.log.Timber
import app.triggers.Trigger
import app.triggers.Trigger.AllOverspendingCovered
import app.triggers.Trigger.AllTxnsApprovedOrCategorized
import app.triggers.Trigger.MemberInvited
import app.triggers.Trigger.TxnSaved
import app.triggers.Trigger.TxnSaved.TxnDetails
import ynab.app.inappreview.checks.BudgetHasHealthyAmountOfHistoryCheck
import ynab.app.inappreview.checks.BudgetHasOverAssignmentCheck
import ynab.app.inappreview.checks.BudgetHasRecentActivityCheck
import ynab.app.inappreview.checks.GetAccountTypeAndBalanceCheck
import ynab.app.inappreview.checks.HighestInflowFromPrevious60DaysCheck
import ynab.app.inappreview.checks.UserHasDirectImportErrorCheck
import ynab.app.usecases.GetOverspentCategoryCountUseCase
import ynab.overview.tabs.reports.individual.ageofmoney.data.GetAgeOfMoneyUseCase
import ynab.sharedlibrary.v8.AccountType

/**
 * When/whether to ask user for an in-app review.
 */
class ShouldRequestReviewUseCase(
    private val appVersionCode: Int,
    private val budgetHasHealthyAmountOfHistory: BudgetHasHealthyAmountOfHistoryCheck,
    private val budgetHasOverAssignment: BudgetHasOverAssignmentCheck,
    private val budgetHasRecentActivity: BudgetHasRecentActivityCheck,
    private val clock: Clock,
    private val getAccountTypeAndBalance: GetAccountTypeAndBalanceCheck,
    private val getAgeOfMoney: GetAgeOfMoneyUseCase,
    private val getOverspentCategoryCount: GetOverspentCategoryCountUseCase,
    private val highestInflowFromPrevious60Days: HighestInflowFromPrevious60DaysCheck,
    private val inAppReviewStorage: ReviewRequestStore,
    private val userHasDirectImportError: UserHasDirectImportErrorCheck,
) {
    /**
     * Reads the current month from the injected clock, asks the age-of-money use case for that
     * month and takes only the first element of the result, if any. A missing result or missing
     * age counts as unhealthy, and an age of exactly 30 passes.
     */
    private suspend fun budgetHasHealthyAgeOfMoney(): Boolean {
        val thisMonth = YearMonth.now(clock)
        val ageOfMoneyRequest = GetAgeOfMoneyUseCase.RequestType.ForMonth(thisMonth)
        val result = getAgeOfMoney.execute(ageOfMoneyRequest).firstOrNull()
        return result?.age?.let { it >= 30 } ?: false
    }

    /**
     * This gate reads only stored values and the clock, with no budget queries. It fails if a
     * request was already made under the current app version code, or if one was made within the
     * window checked by wasRequestedRecently.
     */
    private fun canRequestReview(): Boolean {
        if (inAppReviewStorage.getLastRequestAppVersionCode() == appVersionCode) {
            logNotRequesting("we've already requested a review for this app version.")
            return false
        }
        if (wasRequestedRecently()) {
            logNotRequesting("we requested a review recently.")
            return false
        }
        return true
    }

    /**
     * Checks run in a fixed order and stop at the first failure. Each failure logs its reason, and
     * the later checks are then never run. The first three checks must be true, and the last three
     * reject the user when they find a problem.
     */
    private suspend fun lessCheapCommonChecks(): Boolean {
        // Every check must pass for the user to be considered a good candidate.
        if (!budgetHasHealthyAgeOfMoney()) return false.also {
            logNotGoodCandidate("budgetHasHealthyAgeOfMoney: false")
        }
        if (!budgetHasHealthyAmountOfHistory.execute()) return false.also {
            logNotGoodCandidate("budgetHasHealthyAmountOfHistory: false")
        }
        if (!budgetHasRecentActivity.execute()) return false.also {
            logNotGoodCandidate("budgetHasRecentActivity: false")
        }
        // A count of exactly zero passes, and any positive count rejects.
        if (getOverspentCategoryCount.execute() > 0) return false.also {
            logNotGoodCandidate("budget has overspending")
        }
        if (budgetHasOverAssignment.execute()) return false.also {
            logNotGoodCandidate("budgetHasOverAssignment: true")
        }
        if (userHasDirectImportError.execute()) return false.also {
            logNotGoodCandidate("userHasDirectImportError: true")
        }
        return true
    }

    private fun logNotRequesting(specifics: String) {
        Timber.v("Not requesting in-app review because $specifics.")
    }

    private fun logNotGoodCandidate(specifics: String) {
        logNotRequesting("user is not a good candidate ($specifics)")
    }

    /**
     * Decides whether a new transfer clears the debt on one credit card. Both account lookups must
     * succeed, and a null from either gives false.
     */
    private suspend fun txnPaidOffACreditCard(txnDetails: TxnDetails): Boolean {
        if (!txnDetails.isNew) return false
        if (!txnDetails.isTransfer) return false
        val fromAccount = getAccountTypeAndBalance.execute(txnDetails.accountId) ?: return false
        // This line is reached only after isTransfer is true, so the transfer account id is
        // expected to be present here.
        val toAccount = getAccountTypeAndBalance.execute(txnDetails.transferAccountId!!) ?: return false

        val (fromType, fromBalance) = fromAccount
        val (toType, toBalance) = toAccount

        val creditCard = AccountType.CreditCard
        val fromCreditCard = fromType == creditCard
        val toCreditCard = toType == creditCard

        // Exactly one side may be a credit card. When the card is the source, the amount must be
        // positive. When it is the destination, the amount must not be positive.
        if (fromCreditCard || toCreditCard) {
            if (fromCreditCard && toCreditCard) return false
            if (fromCreditCard && !txnDetails.isPositiveAmount) return false
            if (toCreditCard && txnDetails.isPositiveAmount) return false
            // The card's balance must be negative, and the transaction must be at least as large
            // as that debt. Example: a card balance of -50000 and an amount of -50000 into the
            // card gives 50000 >= 50000, so true. An amount of -30000 gives false.
            val targetBalance = if (fromCreditCard) fromBalance else toBalance

            return if (targetBalance < 0L) {
                txnDetails.amount.absoluteValue >= targetBalance.absoluteValue
            } else {
                false
            }
        }

        // Neither account is a credit card, so this is not a payoff.
        return false
    }

    /**
     * Note: call cheap / uninexensive checks first (ex: isNew).
     */
    private suspend fun txnSpecificChecks(txnDetails: TxnDetails): Boolean {
        // The branches are evaluated in order, so the credit card check and its account lookups
        // run only when the inflow check returns false.
        return when {
            txnIsASubstantialNewInflow(txnDetails) -> true
            txnPaidOffACreditCard(txnDetails) -> true
            else -> false.also {
                logNotRequesting("new transaction did not represent a known positive event.")
            }
        }
    }

    /**
     * Every trigger first passes canRequestReview. A saved transaction then runs its transaction
     * checks before the costlier common budget checks, so most saves are turned down without those
     * queries. The method returns true only when every check for the trigger passes.
     */
    suspend fun execute(trigger: Trigger): Boolean {
        when (trigger) {
            AllOverspendingCovered,
            AllTxnsApprovedOrCategorized,
            MemberInvited,
            -> {
                if (!canRequestReview()) return false
                if (!lessCheapCommonChecks()) return false
            }
            is TxnSaved -> {
                if (!canRequestReview()) return false
                val txnDetails = trigger.details
                if (!txnSpecificChecks(txnDetails)) return false
                if (!lessCheapCommonChecks()) return false
            }
        }

        Timber.v("All criteria met for trigger $trigger; we should request a review!")
        return true
    }

    /**
     * The comparison is strict. A last request 10 days ago is recent, and one exactly 15 days ago
     * is not. A stored time later than the clock gives a negative difference, which also counts as
     * recent.
     */
    fun wasRequestedRecently(): Boolean {
        // A review counts as recent within 15 days of the last request.
        return clock.millis() - inAppReviewStorage.getLastRequestTimeMs() <
            15.days.inWholeMilliseconds
    }

    /**
     * Whether the transaction is a new, non-transfer inflow to Immediate Income that is at least
     * as large as the highest inflow from the previous 60 days.
     */
    internal suspend fun txnIsASubstantialNewInflow(txnDetails: TxnDetails): Boolean {
        // Don't request if txn isn't new
        if (!txnDetails.isNew) return false
        // Don't request if txn isn't positive
        if (!txnDetails.isPositiveAmount) return false
        // Don't request if transfer
        if (txnDetails.isTransfer) return false
        // Don't request if the txn isn't categorized as Immediate Income
        if (txnDetails.categoryInternalName != "Category/__ImmediateIncome__") return false
        // Don't request unless the amount reaches the highest inflow of the previous 60 days
        val threshold = highestInflowFromPrevious60Days.execute() ?: 0L
        // When the previous 60 days have no inflow, the threshold falls back to 0, so any
        // qualifying transaction passes. An amount equal to the highest prior inflow also passes.
        return txnDetails.amount >= threshold
    }

    companion object
}

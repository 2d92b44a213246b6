/*
 * Builds the screen state for editing a category's target from its initial and current details.
 * create formats the amount and chooses between a Delete and a Save button. It then switches on
 * the frequency to return the weekly, monthly, yearly or custom state, and custom states switch
 * again on the next-period behavior to pick a date or a month config. The caller passes in the
 * date and month bounds, which are handed through unchanged. The details must carry the date
 * fields that their frequency needs.
 */
package ynab.overview.tabs.budget.targets.editing.edittarget

import java.time.format.DateTimeFormatter
import app.currency.CurrencyFormatter
import time.DateConverter
import ynab.app.date.DateRange
import ynab.overview.tabs.budget.targets.editing.TargetDetails
import ynab.sharedlibrary.v8.TargetFrequency
import ynab.sharedlibrary.v8.TargetNextPeriodBehavior
import ynab.time.MonthRange

sealed interface EditTargetViewState {

    val screenTitle: String
    val buttonViewState: ButtonViewState

    /**
     * This is the bottom action: Save carries whether it can be pressed, and Delete carries no
     * data.
     */
    sealed interface ButtonViewState {
        data class Save(
            val isEnabled: Boolean,
        ) : ButtonViewState

        data object Delete : ButtonViewState
    }

    companion object {
        /**
         * Formats due dates as an abbreviated month, an unpadded day and a four-digit year in
         * DateConverter.usLocale, whatever the device locale is.
         */
        private val dateFormatter = DateTimeFormatter.ofPattern("MMM d, yyyy", DateConverter.usLocale)
        /**
         * Formats due months as the full month name and a four-digit year, and is used only for
         * HaveBalance custom targets.
         */
        private val monthFormatter = DateTimeFormatter.ofPattern("MMMM yyyy", DateConverter.usLocale)

        /**
         * Only the amount is read from initialDetails; whether anything changed comes from
         * userHasMadeChanges.
         */
        @Suppress("LongParameterList")
        fun create(
            categoryName: String,
            initialDetails: TargetDetails,
            details: TargetDetails,
            userHasMadeChanges: Boolean,
            amountFormatter: CurrencyFormatter,
            allowedTargetDates: DateRange,
            allowedTargetMonths: MonthRange,
            deletionAllowed: Boolean,
        ): EditTargetViewState {
            val amountFormatted = amountFormatter.formatUnscaled(details.amount)
            // A positive initial amount is what lets Delete appear; both checks treat zero and
            // negative amounts alike.
            val hasInitialAmount = initialDetails.amount > 0
            val isAmountValid = details.amount > 0

            // Deletion is offered only for an existing target that has not been changed yet.
            val buttonViewState = if (deletionAllowed && hasInitialAmount && !userHasMadeChanges) {
                // For example, with deletion allowed, an initial amount of 5000 and
                // userHasMadeChanges false, Delete is shown; once userHasMadeChanges is true, Save
                // is shown instead.
                ButtonViewState.Delete
            } else {
                // Save is disabled while the current amount is zero or negative, so an amount of 0
                // gives Save(isEnabled = false).
                ButtonViewState.Save(isEnabled = isAmountValid)
            }

            return when (details.frequency) {
                TargetFrequency.Weekly -> {
                    // Weekly details must carry dayOfWeek, or the !! throws a
                    // NullPointerException.
                    EditWeeklyTargetViewState(
                        screenTitle = categoryName,
                        amount = details.amount,
                        formattedAmount = amountFormatted,
                        buttonViewState = buttonViewState,
                        dayOfWeek = details.dayOfWeek!!,
                        targetNextPeriodBehavior = details.targetNextPeriodBehavior,
                    )
                }

                TargetFrequency.Monthly -> {
                    EditMonthlyTargetViewState(
                        screenTitle = categoryName,
                        amount = details.amount,
                        formattedAmount = amountFormatted,
                        buttonViewState = buttonViewState,
                        dayOfMonth = details.dayOfMonth,
                        targetNextPeriodBehavior = details.targetNextPeriodBehavior,
                    )
                }

                TargetFrequency.Yearly -> {
                    // Yearly details must carry targetDate, or this throws; the formatted copy is
                    // built here so the view only has to display it.
                    val dueDate = details.targetDate!!
                    EditYearlyTargetViewState(
                        screenTitle = categoryName,
                        amount = details.amount,
                        formattedAmount = amountFormatted,
                        buttonViewState = buttonViewState,
                        dueDate = dueDate,
                        formattedDueDate = dateFormatter.format(dueDate),
                        allowedDates = allowedTargetDates,
                        targetNextPeriodBehavior = details.targetNextPeriodBehavior,
                    )
                }

                TargetFrequency.Custom -> {
                    EditCustomTargetViewState(
                        screenTitle = categoryName,
                        amount = details.amount,
                        formattedAmount = amountFormatted,
                        buttonViewState = buttonViewState,
                        targetNextPeriodBehavior = details.targetNextPeriodBehavior,
                        behaviorConfig = when (details.targetNextPeriodBehavior) {
                            // RefillUpTo and SetAside share the repeating due-date config, which
                            // requires targetDate and passes cadenceData through even when it is
                            // null.
                            TargetNextPeriodBehavior.RefillUpTo,
                            TargetNextPeriodBehavior.SetAside,
                            -> {
                                val dueDate = details.targetDate!!
                                EditCustomTargetViewState.BehaviorConfig.ByDateRepeating(
                                    dueDate = dueDate,
                                    formattedDueDate = dateFormatter.format(dueDate),
                                    allowedDates = allowedTargetDates,
                                    cadenceData = details.cadenceData,
                                )
                            }

                            TargetNextPeriodBehavior.HaveBalance -> {
                                // HaveBalance accepts a missing targetDate: the date is converted
                                // to a YearMonth, and a null date yields ByMonth(data = null).
                                val month = details.targetDate?.let { with(DateConverter) { it.toYearMonth() } }
                                val data = month?.let {
                                    EditCustomTargetViewState.BehaviorConfig.ByMonth.DueMonthData(
                                        month = it,
                                        formattedMonth = monthFormatter.format(it),
                                        allowedMonths = allowedTargetMonths,
                                    )
                                }
                                EditCustomTargetViewState.BehaviorConfig.ByMonth(data = data)
                            }
                        },
                    )
                }
            }
        }
    }
}

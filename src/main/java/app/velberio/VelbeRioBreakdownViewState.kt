/*
 * Builds the view state for a category's payment breakdown: up to three groups, each with a
 * formatted headline amount, a styling choice and optional detail rows. The factory
 * createBreakdown reads one VelbeRioDetailsData and a TargetContext. It adds a total-underfunded
 * group only when the context is active and the data counts as underfunded, then always adds a
 * current-balance group and an available-for-payment group, in that order. Styling is either a
 * colour resource from LabelTheme or a CurrencyAmountTheme, and the target context decides the
 * theme for the last group. The nested types are immutable holders with no shared state.
 */
package app.velberio

import amount.LabelTheme
import app.analytics2.DisplayOption
import androidx.annotation.StringRes
import androidx.compose.ui.graphics.vector.ImageVector
import app.velberio.VelbeRioBreakdownViewState.GroupViewState.AmountStyling
import app.velberio.VelbeRioBreakdownViewState.GroupViewState.DetailsViewState.RowViewState.AmountRowViewState
import app.currency.CurrencyFormatter
import icons.creditCardExclamationMarkSmall
import icons.ExclamationMarkTriangleFill
import icons.Icons
import ynab.app.StringIds2
import ynab.app.categorydetails.ui.viewstates.velberio.VelbeRioBreakdownGroupId
import ynab.sharedlibrary.v8.VelbeRioDetailsData
import ynab.sharedlibrary.v8.CurrencyAmountTheme
import ynab.sharedlibrary.v8.PaymentState

/**
 * Groups are held in display order, and the factory hands in a read-only copy of its working list.
 */
data class VelbeRioBreakdownViewState(val groups: List<GroupViewState>) {
    /**
     * One section of the breakdown: a titled headline amount, plus detail rows when
     * detailsViewState is non-null.
     */
    data class GroupViewState(
        val amount: String,
        val amountStyling: AmountStyling,
        val detailsViewState: DetailsViewState?,
        val groupId: VelbeRioBreakdownGroupId,
        @StringRes val titleRes: Int
    ) {
        /**
         * Two ways to colour the headline amount: a CurrencyAmountTheme value, or a resource id
         * produced by LabelTheme's colorFor.
         */
        sealed interface AmountStyling {
            class ThemeAmountStyling(val theme: CurrencyAmountTheme) : AmountStyling
            class ResAmountStyling(val res: Int) : AmountStyling
        }

        data class DetailsViewState(val collapsible: Collapsible, val rowViewStates: List<RowViewState>) {
            /**
             * AnalyticsCollapsible carries the DisplayOption balance type tied to its section; the
             * underfunded group's details use No instead.
             */
            sealed interface Collapsible {
                class AnalyticsCollapsible(val analyticsGroupType: DisplayOption.BalanceType) : Collapsible
                data object No : Collapsible
            }

            /**
             * Detail rows are either a bare heading or a titled amount; both built-in detail lists
             * put a this-month heading between the last-month row and the this-month rows.
             */
            sealed interface RowViewState {
                class TitleRowViewState(@StringRes val titleRes: Int) : RowViewState

                class AmountRowViewState(val amount: String, val emphasis: Emphasis, @StringRes val titleRes: Int) :
                    RowViewState {
                    /**
                     * Emphasized may carry a null icon, which happens when the
                     * remaining-underfunded row is the first non-zero row.
                     */
                    sealed interface Emphasis {
                        data object None : Emphasis
                        data class Emphasized(val icon: ImageVector?) : Emphasis
                    }
                }
            }
        }
    }

    /**
     * Stateless factory: every call builds new view state only from its arguments.
     */
    companion object Factory {

        fun createBreakdown(
            context: TargetContext,
            amountFormatter: CurrencyFormatter,
            categoryDetails: VelbeRioDetailsData
        ): VelbeRioBreakdownViewState {
            val items: MutableList<GroupViewState> = mutableListOf()
            // When present, the underfunded group always comes first, above the balance group.
            if (isUnderfunded(categoryDetails, context)) {
                items.add(createTotalUnderfundedGroup(amountFormatter, categoryDetails))
            }
            items.add(createBalanceGroup(amountFormatter, categoryDetails))
            items.add(createAvailableForPaymentGroup(amountFormatter, categoryDetails, context))

            return VelbeRioBreakdownViewState(items.toList())
        }

        /**
         * Only the three problem states count, and then only with a non-zero total. The when has
         * no else branch, so any new PaymentState value must be classified here before this
         * compiles.
         */
        private val VelbeRioDetailsData.isUnderfunded: Boolean
            get() {
                return when (paymentState) {
                    PaymentState.CreditOverspending,
                    PaymentState.UncategorizedTransactions,
                    PaymentState.Underfunded -> totalUnderfundedAmount != 0L
                    PaymentState.FullyPaid,
                    PaymentState.FullyOrOverFunded,
                    PaymentState.UnfundedPaymentMade -> false
                }
            }

        /**
         * Combines the context gate with the data check. With the current TargetContext variants
         * this can be true only for NoTarget, because Target reports isActive as false.
         */
        private fun isUnderfunded(categoryDetails: VelbeRioDetailsData, context: TargetContext): Boolean {
            return context.isActive && categoryDetails.isUnderfunded
        }

        private fun createBalanceGroup(
            amountFormatter: CurrencyFormatter,
            categoryDetails: VelbeRioDetailsData
        ): GroupViewState {
            // The headline is the balance. The rows show last month's balance, a this-month
            // heading, then outflows and inflows.
            return GroupViewState(
                groupId = VelbeRioBreakdownGroupId.CurrentBalance,
                titleRes = StringIds2.currentBalance,
                amount = amountFormatter.formatUnscaled(categoryDetails.balance),
                amountStyling = AmountStyling.ResAmountStyling(LabelTheme.positiveLabelColor.colorFor(categoryDetails.balance)),
                detailsViewState = GroupViewState.DetailsViewState(
                    collapsible = GroupViewState.DetailsViewState.Collapsible.AnalyticsCollapsible(DisplayOption.BalanceType.CurrentBalance),
                    rowViewStates = listOf(
                        AmountRowViewState(
                            titleRes = StringIds2.balanceFromLastMonth,
                            amount = amountFormatter.formatUnscaled(categoryDetails.balanceFromLastMonth),
                            emphasis = AmountRowViewState.Emphasis.None
                        ),
                        GroupViewState.DetailsViewState.RowViewState.TitleRowViewState(titleRes = StringIds2.thisMonthHeader),
                        AmountRowViewState(
                            titleRes = StringIds2.accountOutflowsThisMonth,
                            amount = amountFormatter.formatUnscaled(categoryDetails.accountOutflowsThisMonth),
                            emphasis = AmountRowViewState.Emphasis.None
                        ),
                        AmountRowViewState(
                            titleRes = StringIds2.accountInflowsThisMonth,
                            amount = amountFormatter.formatUnscaled(categoryDetails.accountInflowsThisMonth),
                            emphasis = AmountRowViewState.Emphasis.None
                        )
                    )
                )
            )
        }

        private fun createTotalUnderfundedGroup(
            amountFormatter: CurrencyFormatter,
            categoryDetails: VelbeRioDetailsData
        ): GroupViewState {
            // The breakdown rows are only shown when the remaining underfunded amount is below the total
            val shouldDisplayUnderfundedDetails =
                categoryDetails.totalUnderfundedAmount > categoryDetails.remainingUnderfundedAmount

            return GroupViewState(
                groupId = VelbeRioBreakdownGroupId.TotalUnderfunded,
                titleRes = StringIds2.totalUnderfunded,
                amount = amountFormatter.formatUnscaled(categoryDetails.totalUnderfundedAmount),
                amountStyling = AmountStyling.ResAmountStyling(LabelTheme.underfunded.colorFor(categoryDetails.totalUnderfundedAmount)),
                detailsViewState = if (shouldDisplayUnderfundedDetails) {
                    // Example: total 7000, uncategorized 0, overspent 5000, remaining 2000. The
                    // zero row is dropped, overspent becomes the first row and is emphasized with
                    // the credit card icon, and remaining follows without emphasis.
                    GroupViewState.DetailsViewState(
                        collapsible = GroupViewState.DetailsViewState.Collapsible.No,
                        rowViewStates = listOf(
                            UnderfundedAmount(
                                categoryDetails.uncategorizedAmount,
                                Icons.ExclamationMarkTriangleFill,
                                StringIds2.uncategorizedAmount
                            ),
                            UnderfundedAmount(
                                categoryDetails.overspentAmount,
                                Icons.creditCardExclamationMarkSmall,
                                StringIds2.overspentAmount
                            ),
                            UnderfundedAmount(
                                categoryDetails.remainingUnderfundedAmount,
                                null,
                                StringIds2.remainingUnderfundedAmount
                            )
                        )
                            .filter { it.amount != 0L }
                            .mapIndexed { index, value ->
                                AmountRowViewState(
                                    titleRes = value.titleRes,
                                    amount = amountFormatter.formatUnscaled(value.amount),
                                    emphasis = if (index == 0) {
                                        // Only the first surviving row is emphasized, using that
                                        // row's own icon, so the emphasis moves down whenever
                                        // earlier amounts are zero.
                                        AmountRowViewState.Emphasis.Emphasized(value.icon)
                                    } else {
                                        AmountRowViewState.Emphasis.None
                                    }
                                )
                            }
                    )
                } else {
                    // When remaining equals or exceeds total, the group shows only its headline,
                    // with no rows.
                    null
                }
            )
        }

        private fun createAvailableForPaymentGroup(
            amountFormatter: CurrencyFormatter,
            categoryDetails: VelbeRioDetailsData,
            context: TargetContext
        ): GroupViewState {
            // The headline is the available-for-payment amount. The rows show last month's cash, a
            // this-month heading, then assigned, funded spending and payments made.
            return GroupViewState(
                groupId = VelbeRioBreakdownGroupId.AvailableForPayment,
                titleRes = StringIds2.availableForPayment,
                amount = amountFormatter.formatUnscaled(categoryDetails.availableForPayment),
                amountStyling = AmountStyling.ThemeAmountStyling(
                    when (context) {
                        is TargetContext.Target -> context.availableAmountTheme
                        // Without a target, the theme follows the payment state, and all three
                        // problem states share Warning. This when is also exhaustive, so any new
                        // state needs a mapping here.
                        TargetContext.NoTarget -> {
                            when (categoryDetails.paymentState) {
                                PaymentState.CreditOverspending,
                                PaymentState.UncategorizedTransactions,
                                PaymentState.Underfunded -> CurrencyAmountTheme.Warning
                                PaymentState.FullyOrOverFunded -> CurrencyAmountTheme.Positive
                                PaymentState.FullyPaid -> CurrencyAmountTheme.Zero
                                PaymentState.UnfundedPaymentMade -> CurrencyAmountTheme.Negative
                            }
                        }
                    },
                ),
                detailsViewState = GroupViewState.DetailsViewState(
                    collapsible = GroupViewState.DetailsViewState.Collapsible.AnalyticsCollapsible(DisplayOption.BalanceType.AvailableForPayment),
                    rowViewStates = listOf(
                        AmountRowViewState(
                            titleRes = StringIds2.cashFromLastMonth,
                            amount = amountFormatter.formatUnscaled(categoryDetails.cashFromLastMonth),
                            emphasis = AmountRowViewState.Emphasis.None
                        ),
                        GroupViewState.DetailsViewState.RowViewState.TitleRowViewState(titleRes = StringIds2.thisMonthHeader),
                        AmountRowViewState(
                            titleRes = StringIds2.assignedThisMonth,
                            amount = amountFormatter.formatUnscaled(categoryDetails.assignedThisMonth),
                            emphasis = AmountRowViewState.Emphasis.None
                        ),
                        AmountRowViewState(
                            titleRes = StringIds2.fundedSpendingThisMonth,
                            amount = amountFormatter.formatUnscaled(categoryDetails.fundedSpendingThisMonth),
                            emphasis = AmountRowViewState.Emphasis.None
                        ),
                        AmountRowViewState(
                            titleRes = StringIds2.paymentsMadeThisMonth,
                            amount = amountFormatter.formatUnscaled(categoryDetails.paymentsMadeThisMonth),
                            emphasis = AmountRowViewState.Emphasis.None
                        )
                    )
                )
            )
        }
    }

    /**
     * Says whether a target applies to the category: isActive gates the underfunded group, and the
     * variant picks the theme for the available-for-payment amount.
     */
    sealed interface TargetContext {
        val isActive: Boolean

        data object NoTarget : TargetContext {
            /**
             * Reports active, so the underfunded group can appear.
             */
            override val isActive: Boolean = true
        }

        data class Target(
            val availableAmountTheme: CurrencyAmountTheme
        ) : TargetContext {
            /**
             * Reports inactive, which suppresses the underfunded group; availableAmountTheme
             * replaces the payment-state theme mapping.
             */
            override val isActive: Boolean = false
        }
    }
}

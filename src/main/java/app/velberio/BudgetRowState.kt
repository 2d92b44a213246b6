/*
 * Builds the view state for one credit category's budget row. There are two variants: one driven
 * by the category's payment state, and one driven by its target. VelbeRioRowState.create reads the
 * single paymentState value through six parallel `when` expressions to pick a bar, description,
 * icon, tint, title and help link. It then adds payment actions and a breakdown built with no
 * target context. TargetRowState.create instead takes progress from the target details and builds
 * the breakdown with a Target context carrying the caller's amount theme. Both factories pass one
 * CurrencyFormatter to every part they build, so amounts in a row share one format.
 */
package app.velberio

import app.analytics2.DisplayOption.CreditCardAlert
import app.budget.warning.BudgetBarData
import app.budget.warning.TargetProgressViewState
import app.currency.CurrencyFormatter
import app.keys.AppColors
import app.keys.DrawableResources
import kotlin.math.abs
import ynab.app.StringIds2
import ynab.sharedlibrary.v8.BudgetBarSegmentType
import ynab.sharedlibrary.v8.VelbeRioDetailsData
import ynab.sharedlibrary.v8.CurrencyAmountTheme
import ynab.sharedlibrary.v8.PaymentState.CreditOverspending
import ynab.sharedlibrary.v8.PaymentState.FullyOrOverFunded
import ynab.sharedlibrary.v8.PaymentState.FullyPaid
import ynab.sharedlibrary.v8.PaymentState.UncategorizedTransactions
import ynab.sharedlibrary.v8.PaymentState.Underfunded
import ynab.sharedlibrary.v8.PaymentState.UnfundedPaymentMade
import ynab.sharedlibrary.v8.TargetDetailsDataV2
import ynab.ui_utils.UiText

/**
 * Being sealed, this interface lets callers switch exhaustively over its row variants; both
 * variants shown are nested inside it.
 */
sealed interface BudgetRowState {

    /**
     * Row for a category shown without a target. Its constructor is public, but create is what
     * keeps every field consistent with one payment state.
     */
    class VelbeRioRowState(
        val actionsViewState: VelbeRioPaymentActionsViewState?,
        val breakdownViewState: VelbeRioBreakdownViewState,
        val filledBarViewState: BudgetBarData?,
        val statusDescription: UiText.UiTextResource,
        val statusImageRes: Int,
        val statusImageTint: Int?,
        val statusTitleRes: Int?,
        val trailingHelpLinkViewState: TrailingHelpLinkViewState?,
    ) : BudgetRowState {
        /**
         * Fixed spending text, the same for every payment state.
         */
        val text: UiText = UiText.UiTextResource(StringIds2.SPENDING)

        /**
         * Always null for this variant, as in TargetRowState.
         */
        val label: String? = null

        /**
         * Holds a help link: the analytics article tied to it, its visible text and its address.
         * create builds one for four of the six payment states.
         */
        data class TrailingHelpLinkViewState(
            val analyticsArticle: CreditCardAlert,
            val text: UiText,
            val url: String,
        )

        companion object {
            /**
             * Every `when` below is used as an expression over the six imported PaymentState
             * values, so each must cover all of them. A new state will not compile until every
             * branch list handles it.
             */
            fun create(
                amountFormatter: CurrencyFormatter,
                categoryDetails: VelbeRioDetailsData,
            ): VelbeRioRowState {
                // The three problem states get a PartiallyFunded bar from the absolute balance and
                // the amount available for payment. For example, a balance of -250 with 100
                // available gives the values 250 and 100. The two funded states pass the same
                // fixed 100 and 100 and differ only in segment type. UnfundedPaymentMade shows no
                // bar.
                val filledBar = when (categoryDetails.paymentState) {
                    CreditOverspending,
                    UncategorizedTransactions,
                    Underfunded,
                        ->
                        BudgetBarData(
                            BudgetBarSegmentType.PartiallyFunded,
                            abs(categoryDetails.balance),
                            categoryDetails.availableForPayment,
                        )

                    FullyOrOverFunded ->
                        BudgetBarData(
                            BudgetBarSegmentType.FullyFunded,
                            100,
                            100,
                        )

                    FullyPaid ->
                        BudgetBarData(
                            BudgetBarSegmentType.FullyFundedSpending,
                            100,
                            100,
                        )

                    UnfundedPaymentMade ->
                        null
                }

                // The three problem states insert the amount that matches their condition,
                // formatted with formatUnscaled. Underfunded also passes the category name as a
                // second argument. The remaining states pass only the name.
                val statusDescription: UiText.UiTextResource = when (categoryDetails.paymentState) {
                    CreditOverspending ->
                        UiText.UiTextResource(
                            StringIds2.TARGET_PAYMENT_OVERSPENDING_MONEY_USED,
                            amountFormatter.formatUnscaled(categoryDetails.overspentAmount),
                        )

                    UncategorizedTransactions ->
                        UiText.UiTextResource(
                            StringIds2.TARGET_PAYMENT_UNCATEGORIZED_MONEY_OUT,
                            amountFormatter.formatUnscaled(categoryDetails.uncategorizedAmount),
                        )

                    Underfunded ->
                        UiText.UiTextResource(
                            StringIds2.TARGET_PAYMENT_UNDERFUNDED_DESC_V3,
                            amountFormatter.formatUnscaled(categoryDetails.remainingUnderfundedAmount),
                            categoryDetails.name,
                        )

                    FullyOrOverFunded ->
                        UiText.UiTextResource(
                            StringIds2.TARGET_PAYMENT_FULLY_FUNDED,
                            categoryDetails.name,
                        )

                    FullyPaid ->
                        UiText.UiTextResource(
                            StringIds2.TARGET_PAYMENT_FULLY_PAID,
                            categoryDetails.name,
                        )

                    UnfundedPaymentMade ->
                        UiText.UiTextResource(
                            StringIds2.TARGET_PAYMENT_UNFUNDED_PAYMENT_MADE,
                            categoryDetails.name,
                        )
                }

                // Only CreditOverspending gets the warning icon. Both funded states get the check
                // icon, and every other state gets the info icon.
                val statusImageRes = when (categoryDetails.paymentState) {
                    CreditOverspending -> DrawableResources.STATUS_WARNING_ICON
                    UncategorizedTransactions -> DrawableResources.STATUS_INFO_ICON
                    Underfunded -> DrawableResources.STATUS_INFO_ICON
                    FullyOrOverFunded -> DrawableResources.STATUS_CHECK_ICON
                    FullyPaid -> DrawableResources.STATUS_CHECK_ICON
                    UnfundedPaymentMade -> DrawableResources.STATUS_INFO_ICON
                }

                // The three problem states are tinted red, the two funded states get null and so
                // no tint value, and UnfundedPaymentMade gets its own colour.
                val statusImageTint = when (categoryDetails.paymentState) {
                    CreditOverspending -> AppColors.Red
                    UncategorizedTransactions -> AppColors.Red
                    Underfunded -> AppColors.Red
                    FullyOrOverFunded -> null
                    FullyPaid -> null
                    UnfundedPaymentMade -> AppColors.Gnome
                }

                // Only the three problem states have a title; every other state yields null.
                val statusTitleRes = when (categoryDetails.paymentState) {
                    CreditOverspending -> StringIds2.TARGET_BUDGET_WARNING_TITLE
                    UncategorizedTransactions -> StringIds2.ACCOUNT_RECONCILE_ALERT_UNCATEGORIZED_TITLE
                    Underfunded -> StringIds2.ACCOUNT_RECONCILE_ALERT_UNDERFUNDED_TITLE
                    FullyOrOverFunded -> null
                    FullyPaid -> null
                    UnfundedPaymentMade -> null
                }

                // Every state except the two funded ones gets a link. Each pairs its own text and
                // address with the CreditCardAlert article named for that state.
                val trailingHelpLink = when (categoryDetails.paymentState) {
                    CreditOverspending ->
                        TrailingHelpLinkViewState(
                            analyticsArticle = CreditCardAlert.CreditCardCreditOverspending,
                            text = UiText.UiTextResource(StringIds2.TARGET_PAYMENT_HAS_OVERSPENDING_LINK),
                            url = "https://support.example/HkMGpSbJs",
                        )
                    UncategorizedTransactions ->
                        TrailingHelpLinkViewState(
                            analyticsArticle = CreditCardAlert.CreditCardUncategorizedTransactions,
                            text = UiText.UiTextResource(StringIds2.ACCOUNT_RECONCILE_ALERT_UNCATEGORIZED_LINK),
                            url = "https://support.example/HyRl60sks",
                        )
                    Underfunded ->
                        TrailingHelpLinkViewState(
                            analyticsArticle = CreditCardAlert.CreditCardUnderfunded,
                            text = UiText.UiTextResource(StringIds2.ACCOUNT_RECONCILE_ALERT_UNDERFUNDED_LINK),
                            url = "https://support.example/rkeh40G5h",
                        )
                    FullyOrOverFunded -> null
                    FullyPaid -> null
                    UnfundedPaymentMade ->
                        TrailingHelpLinkViewState(
                            analyticsArticle = CreditCardAlert.CreditCardUnfundedPaymentMade,
                            text = UiText.UiTextResource(StringIds2.ACCOUNT_RECONCILE_ALERT_CARRY_OVER_LINK),
                            url = "https://support.example/SJDSr3Q1i",
                        )
                }

                // Payment actions depend only on paymentState. The breakdown is built with the
                // NoTarget context, unlike TargetRowState, which passes Target.
                return VelbeRioRowState(
                    actionsViewState = VelbeRioPaymentActionsViewState.createPaymentActions(
                        categoryDetails.paymentState,
                    ),
                    breakdownViewState = VelbeRioBreakdownViewState.createBreakdown(
                        context = VelbeRioBreakdownViewState.TargetContext.NoTarget,
                        amountFormatter = amountFormatter,
                        categoryDetails = categoryDetails,
                    ),
                    filledBarViewState = filledBar,
                    statusDescription = statusDescription,
                    statusImageRes = statusImageRes,
                    statusImageTint = statusImageTint,
                    statusTitleRes = statusTitleRes,
                    trailingHelpLinkViewState = trailingHelpLink,
                )
            }
        }
    }

    /**
     * Row state for a credit category with a target: the target progress
     * followed by the breakdown row.
     */
    class TargetRowState(
        val targetViewState: TargetProgressViewState,
        val breakdownViewState: VelbeRioBreakdownViewState,
    ) : BudgetRowState {
        /**
         * Fixed target text, shown in place of the spending text used by VelbeRioRowState.
         */
        val text: UiText = UiText.UiTextResource(StringIds2.CATEGORY_REF_TYPE_TARGET)

        /**
         * Always null for this variant, as in VelbeRioRowState.
         */
        val label: String? = null

        companion object {
            /**
             * The formatter is shared by the progress view and the breakdown. Progress comes only
             * from targetDetails, while categoryDetails and availableAmountTheme feed only the
             * breakdown.
             */
            fun create(
                amountFormatter: CurrencyFormatter,
                availableAmountTheme: CurrencyAmountTheme,
                categoryDetails: VelbeRioDetailsData,
                targetDetails: TargetDetailsDataV2,
            ): TargetRowState {
                val target = TargetProgressViewState.create(
                    amountFormatter,
                    targetDetails,
                )

                val breakdown = VelbeRioBreakdownViewState.createBreakdown(
                    context = VelbeRioBreakdownViewState.TargetContext.Target(
                        availableAmountTheme = availableAmountTheme,
                    ),
                    amountFormatter = amountFormatter,
                    categoryDetails = categoryDetails,
                )

                // Arguments are positional: progress first, then breakdown, in the constructor's
                // order.
                return TargetRowState(target, breakdown)
            }
        }
    }
}

/*
 * Builds the view state for choosing what a target does in the next period: a screen title picked
 * by target frequency and an ordered list of behavior rows. create is the entry point; it takes
 * the title from the private titleRes extension and hands row building to buildRows, passing the
 * selected behavior so each row can flag itself. Weekly, Monthly and Yearly targets yield two
 * rows, SetAside and RefillUpTo, whose strings are picked per frequency. Custom targets yield
 * three rows, adding HaveBalance. Every amount shown is the same targetAmount run through
 * amountFormatter.formatUnscaled.
 */
package ynab.overview.tabs.budget.targets.editing.selectbehavior

import androidx.annotation.StringRes
import app.currency.CurrencyFormatter
import ynab.app.StringIds
import ynab.sharedlibrary.v8.TargetFrequency
import ynab.sharedlibrary.v8.TargetNextPeriodBehavior
import ynab.ui_utils.UiText

/**
 * screenTitle depends only on the frequency, while rowViewStates also depend on the amount and the
 * selected behavior.
 */
data class SelectPrinoNorViewState(
    val screenTitle: UiText.UiTextResource,
    val rowViewStates: List<PrinoNorRowViewState>,
) {
    companion object {

        /**
         * Example: a Monthly target with RefillUpTo selected gives the recurring title and two
         * rows, with SetAside unselected and RefillUpTo selected.
         */
        fun create(
            targetAmount: Long,
            targetFrequency: TargetFrequency,
            selectedBehavior: TargetNextPeriodBehavior,
            amountFormatter: CurrencyFormatter,
        ) = SelectPrinoNorViewState(
            screenTitle = UiText.UiTextResource(targetFrequency.titleRes),
            rowViewStates = buildRows(targetAmount, targetFrequency, selectedBehavior, amountFormatter),
        )

        /**
         * Each row's selected flag is a plain equality test against selectedBehavior, and the rows
         * have distinct behaviors, so at most one row is selected. A selected behavior that has no
         * row here, such as HaveBalance for a Weekly target, leaves every row unselected.
         */
        private fun buildRows(
            targetAmount: Long,
            targetFrequency: TargetFrequency,
            selectedBehavior: TargetNextPeriodBehavior,
            amountFormatter: CurrencyFormatter,
        ): List<PrinoNorRowViewState> {
            // This when has no else branch and is used as a value, so these four frequencies cover
            // every TargetFrequency; a new frequency will not compile here until it gets rows.
            return when (targetFrequency) {
                TargetFrequency.Weekly,
                TargetFrequency.Monthly,
                TargetFrequency.Yearly,
                -> {
                    // Each inner when repeats the frequency split. Their else branches only
                    // satisfy the exhaustiveness check, because this outer branch admits only
                    // Weekly, Monthly and Yearly. The noun is used only by the Monthly and Yearly
                    // refill body.
                    val noun = when (targetFrequency) {
                        TargetFrequency.Weekly -> UiText.UiTextResource(StringIds.spt_set_target_behavior_weekly_occurrence_noun)
                        TargetFrequency.Monthly -> UiText.UiTextResource(StringIds.spt_set_target_behavior_monthly_occurrence_noun)
                        TargetFrequency.Yearly -> UiText.UiTextResource(StringIds.spt_set_target_behavior_yearly_occurrence_noun)
                        else -> error("Should be unreachable.")
                    }

                    // Weekly gets its own set-aside string, while Monthly and Yearly share the
                    // recurring one; both take the formatted target amount as their only argument.
                    val setAsideBody = when (targetFrequency) {
                        TargetFrequency.Weekly -> UiText.UiTextResource(
                            resId = StringIds.spt_set_target_behavior_weekly_set_aside_body,
                            targetAmount.let(amountFormatter::formatUnscaled),
                        )
                        TargetFrequency.Monthly,
                        TargetFrequency.Yearly,
                        -> UiText.UiTextResource(
                            resId = StringIds.spt_set_target_behavior_recurring_set_aside_body,
                            targetAmount.let(amountFormatter::formatUnscaled),
                        )
                        else -> error("Should be unreachable.")
                    }

                    // Uses the same Weekly versus Monthly and Yearly split for the refill title,
                    // again with the formatted amount as the argument.
                    val refillTitle = when (targetFrequency) {
                        TargetFrequency.Weekly -> UiText.UiTextResource(
                            resId = StringIds.spt_set_target_behavior_weekly_refill_title,
                            targetAmount.let(amountFormatter::formatUnscaled),
                        )
                        TargetFrequency.Monthly,
                        TargetFrequency.Yearly,
                        -> UiText.UiTextResource(
                            resId = StringIds.spt_set_target_behavior_recurring_refill_title,
                            targetAmount.let(amountFormatter::formatUnscaled),
                        )
                        else -> error("Should be unreachable.")
                    }

                    // Only the Monthly and Yearly refill body takes a second argument, the
                    // frequency noun, after the formatted amount; the weekly string gets just the
                    // amount.
                    val refillBody = when (targetFrequency) {
                        TargetFrequency.Weekly -> UiText.UiTextResource(
                            resId = StringIds.spt_set_target_behavior_weekly_refill_body,
                            targetAmount.let(amountFormatter::formatUnscaled),
                        )
                        TargetFrequency.Monthly,
                        TargetFrequency.Yearly,
                        -> UiText.UiTextResource(
                            resId = StringIds.spt_set_target_behavior_recurring_refill_body,
                            targetAmount.let(amountFormatter::formatUnscaled),
                            noun,
                        )
                        else -> error("Should be unreachable.")
                    }

                    // SetAside comes first, and it is the only row this builder ever emphasizes.
                    // Its title is the set-aside text built above and it has no body, while
                    // RefillUpTo carries a title, a subtitle and a body.
                    val rows = listOf(
                        PrinoNorRowViewState(
                            behavior = TargetNextPeriodBehavior.SetAside,
                            title = setAsideBody,
                            subtitle = StringIds.spt_set_target_behavior_default_set_aside_title,
                            body = null,
                            selected = selectedBehavior == TargetNextPeriodBehavior.SetAside,
                            emphasize = true,
                        ),
                        PrinoNorRowViewState(
                            behavior = TargetNextPeriodBehavior.RefillUpTo,
                            title = refillTitle,
                            subtitle = StringIds.spt_set_target_behavior_default_refill_title,
                            body = refillBody,
                            selected = selectedBehavior == TargetNextPeriodBehavior.RefillUpTo,
                            emphasize = false,
                        ),
                    )

                    rows
                }
                // Custom targets build their rows inline with custom-specific strings, and none of
                // these rows is emphasized.
                TargetFrequency.Custom -> {
                    val setAside = PrinoNorRowViewState(
                        behavior = TargetNextPeriodBehavior.SetAside,
                        title = UiText.UiTextResource(
                            resId = StringIds.spt_set_target_behavior_custom_set_aside_title,
                            targetAmount.let(amountFormatter::formatUnscaled),
                        ),
                        subtitle = StringIds.spt_set_target_behavior_default_set_aside_title,
                        body = UiText.UiTextResource(
                            resId = StringIds.spt_set_target_behavior_custom_set_aside_body,
                            targetAmount.let(amountFormatter::formatUnscaled),
                        ),
                        selected = selectedBehavior == TargetNextPeriodBehavior.SetAside,
                        emphasize = false,
                    )
                    val refill = PrinoNorRowViewState(
                        behavior = TargetNextPeriodBehavior.RefillUpTo,
                        title = UiText.UiTextResource(
                            resId = StringIds.spt_set_target_behavior_custom_refill_title,
                            targetAmount.let(amountFormatter::formatUnscaled),
                        ),
                        subtitle = StringIds.spt_set_target_behavior_default_refill_title,
                        body = UiText.UiTextResource(
                            resId = StringIds.spt_set_target_behavior_custom_refill_body,
                            targetAmount.let(amountFormatter::formatUnscaled),
                        ),
                        selected = selectedBehavior == TargetNextPeriodBehavior.RefillUpTo,
                        emphasize = false,
                    )
                    // HaveBalance is offered only for Custom targets; its body string takes no
                    // arguments, unlike the other custom bodies.
                    val balance = PrinoNorRowViewState(
                        behavior = TargetNextPeriodBehavior.HaveBalance,
                        title = UiText.UiTextResource(
                            resId = StringIds.spt_set_target_behavior_custom_current_balance_title,
                            targetAmount.let(amountFormatter::formatUnscaled),
                        ),
                        subtitle = StringIds.spt_set_target_behavior_default_current_balance_title,
                        body = UiText.UiTextResource(
                            resId = StringIds.spt_set_target_behavior_custom_current_balance_body,
                        ),
                        selected = selectedBehavior == TargetNextPeriodBehavior.HaveBalance,
                        emphasize = false,
                    )
                    // The rows are returned in the order SetAside, RefillUpTo, HaveBalance, so the
                    // first two match the recurring order.
                    listOf(setAside, refill, balance)
                }
            }
        }

        /**
         * Weekly and Monthly share the recurring screen title, while Yearly and Custom each have
         * their own; create wraps this id in a UiTextResource.
         */
        private val TargetFrequency.titleRes: Int @StringRes get() = when (this) {
            TargetFrequency.Weekly,
            TargetFrequency.Monthly,
            -> StringIds.spt_set_target_behavior_title_recurring
            TargetFrequency.Yearly -> StringIds.spt_set_target_behavior_title_yearly
            TargetFrequency.Custom -> StringIds.spt_set_target_behavior_title_custom
        }
    }
}
